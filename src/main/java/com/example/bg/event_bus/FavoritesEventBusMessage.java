/*
 * Pairs an int position with a content string; unlike the other messages its constructor is
 * public, so getInstance is only a shortcut for new.
 */
package com.example.bg.event_bus;

public class FavoritesEventBusMessage {

    public int position;
    public String content;

    public FavoritesEventBusMessage(int position, String content) {
        this.position = position;
        this.content = content;
    }

    public static FavoritesEventBusMessage getInstance(int position, String content) {
        return new FavoritesEventBusMessage(position, content);
    }


}
