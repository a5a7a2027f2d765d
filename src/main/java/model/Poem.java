/*
 * Unlike Category it is not Serializable, so screens pass its index and title instead; the
 * two-argument constructor leaves content and categoryId null and favorited false.
 */
package model;

public class Poem {
    public int id;
    public String title;
    public String content;
    public boolean favorited;
    public String categoryId;

    public Poem(int id, String title) {
        this.id = id;
        this.title = title;
    }

    public Poem(int id, String title, String content, boolean favorited, String categoryId) {
        this(id, title);
        this.content = content;
        this.favorited = favorited;
        this.categoryId = categoryId;
    }
}
