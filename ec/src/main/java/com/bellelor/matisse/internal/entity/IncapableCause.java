/*
 * Immutable reason for refusing an item, made of a display form and a message; MatisseActivity
 * shows only the message, as a toast, whatever the form.
 */
package com.bellelor.matisse.internal.entity;

/**
 * 一项不能被选择的原因
 */
public class IncapableCause {

    /**
     * Values meant for form; the constructor does not check them.
     */
    public static final int TOAST = 0;
    public static final int DIALOG = 1;

    private final int form;
    private final String message;

    public IncapableCause(int form, String message) {
        this.form = form;
        this.message = message;
    }

    public int getForm() {
        return form;
    }

    public String getMessage() {
        return message;
    }
}
