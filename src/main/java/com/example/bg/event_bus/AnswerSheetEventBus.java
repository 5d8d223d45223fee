/*
 * Carries an answer sheet type string and an int position in public mutable fields; each
 * getInstance call builds a new object through the private constructor.
 */
package com.example.bg.event_bus;

public class AnswerSheetEventBus {

    public String type;
    public int position;

    private AnswerSheetEventBus(String type, int position) {
        this.type = type;
       this.position=position;
    }


    public static AnswerSheetEventBus getInstance(String type, int position) {
        return new AnswerSheetEventBus(type, position);
    }




}
