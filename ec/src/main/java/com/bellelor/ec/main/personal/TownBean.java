/*
 * Holds one town's numeric id and name, set together by the constructor and changeable by setters.
 */
package com.bellelor.ec.main.personal;

import android.support.annotation.Keep;

@Keep
public class TownBean {

    //街道bean

    private int TownId;
    private String TownName;

    public TownBean(int townId, String townName) {
        TownId = townId;
        TownName = townName;
    }

    public int getTownId() {
        return TownId;
    }

    public void setTownId(int townId) {
        TownId = townId;
    }

    public String getTownName() {
        return TownName;
    }

    public void setTownName(String townName) {
        TownName = townName;
    }

    /**
     * Prints both fields for logging; id 3 and name "A" give TownBean{TownId=3, TownName='A'}.
     */
    @Override
    public String toString() {
        return "TownBean{" +
                "TownId=" + TownId +
                ", TownName='" + TownName + '\'' +
                '}';
    }
}
