/*
 * Carries a type string with optional content and num strings, built only through the three
 * getInstance overloads because all constructors are private. Each call returns a new object,
 * fields not passed stay null, and since the fields are public, any holder can change them.
 */
package com.example.bg.event_bus;

public class BaseEventBusMessage {

    public String type;
    public String content;
    public String num;

    private BaseEventBusMessage(String type) {
        this.type = type;
    }

    private BaseEventBusMessage(String type, String content) {
        this.type = type;
        this.content = content;
    }


    private BaseEventBusMessage(String type, String content, String num) {
        this.type = type;
        this.content = content;
        this.num = num;
    }


    public static BaseEventBusMessage getInstance(String type) {
        return new BaseEventBusMessage(type);
    }


    public static BaseEventBusMessage getInstance(String type, String content) {
        return new BaseEventBusMessage(type, content);
    }

    public static BaseEventBusMessage getInstance(String type, String content, String num) {
        return new BaseEventBusMessage(type, content, num);
    }

}
