/*
 * Bundles a level string, a key string and an int array of background colours for a set of comment
 * buttons. It is a plain holder with no Gson mapping.
 */
package com.bellelor.lib.entity.product;

public class CommentButtons {
    private String levelStr;
    private String keyStr;
    
    /**
     * The array is stored and returned as the same reference. Changing an element after
     * setButtonBackColors also changes what getButtonBackColors returns.
     */
    private int[] buttonBackColors;
    public String getLevelStr() {
        return levelStr;
    }
    public void setLevelStr(String levelStr) {
        this.levelStr = levelStr;
    }
    public String getKeyStr() {
        return keyStr;
    }
    public void setKeyStr(String keyStr) {
        this.keyStr = keyStr;
    }
    public int[] getButtonBackColors() {
        return buttonBackColors;
    }
    public void setButtonBackColors(int[] buttonBackColors) {
        this.buttonBackColors = buttonBackColors;
    }
    
    
}
