/*
 * Plain mutable holder of a title, integer status, point, type and amount values, and an enabled
 * flag, each with a getter and setter that do no checks, so the fields stay 0, null and false
 * until set.
 */
package com.bellelor.ec.main.personal;

public class PersonalItemBean {
   private int status;
    private String title;
    private int point;
    private int type;
    private int amount;
    private boolean enabled;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getPoint() {
        return point;
    }

    public void setPoint(int point) {
        this.point = point;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
