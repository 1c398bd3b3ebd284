package com.app.shanjiang.bean;

/**
 * The user's wealth as the home page sends it.
 */
public class Wealth {

    /**
     * Kept as text; ParseJsonData fills it with optString, so a number arrives as its string form.
     */
    private String myWealth;

    public String getMyWealth() {
        return myWealth;
    }

    public void setMyWealth(String myWealth) {
        this.myWealth = myWealth;
    }
}
