/*
 * Event carrying one message text, fixed at construction and read via getText.
 */
package com.bellelor.ec.main.personal;

public class LoginStateEvent {
    private String text;
    public LoginStateEvent(String message) {
        this.text=message;
    }
    public String getText(){
        return  this.text;
    }
}
