package unnamed;

/**
 * One category row as the server sends it. Strings default to empty.
 */
public final class Category {
    public String id = "";
    public String name = "";
    public String image = "";
    public String order = "";
    public String status = "";
}
