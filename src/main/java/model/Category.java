/*
 * Serializable so it can ride in the SelectedCategory extra; the constructor's isMain argument is
 * stored as hasSubCategories, which picks the next screen on a tap.
 */
package model;

import java.io.Serializable;

public class Category implements Serializable {
    public int id;
    public int numStories;
    public String name;
    public boolean hasSubCategories;

    public Category(int id, int numStories, String name, boolean isMain) {
        this.id = id;
        this.numStories = numStories;
        this.name = name;
        this.hasSubCategories = isMain;
    }
}
