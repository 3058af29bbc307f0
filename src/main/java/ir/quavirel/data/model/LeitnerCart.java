/*
 * Holds one LeitnerCart record as a plain object with no Gson annotations. Its fields are an id,
 * three date strings, state and level numbers, two source ids, and front and back images and text.
 * Getters and setters expose every field, and toString prints them all on one line.
 */
package ir.quavirel.data.model;

public class LeitnerCart {

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * All numeric fields are primitive ints, so a new instance starts with 0 in each of them and
     * every String starts as null.
     */
    private int id;

    /**
     * The three dates are kept as Strings; this class does no parsing or checking of their format.
     */
    private String dateadd;

    private String dateaction;

    private String datefinish;

    private int state;

    private int level;

    /**
     * id_in_content_package_db and package_id are kept apart from id, and this class does not
     * check them against each other.
     */
    private int id_in_content_package_db;

    private int package_id;

    private String image_front;

    private String image_back;

    private String content_front;

    private String content_back;

    private int lang_id;

    public String getDateadd() {
        return dateadd;
    }

    public void setDateadd(String dateadd) {
        this.dateadd = dateadd;
    }

    public String getDateaction() {
        return dateaction;
    }

    public void setDateaction(String dateaction) {
        this.dateaction = dateaction;
    }

    public String getDatefinish() {
        return datefinish;
    }

    public void setDatefinish(String datefinish) {
        this.datefinish = datefinish;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getId_in_content_package_db() {
        return id_in_content_package_db;
    }

    public void setId_in_content_package_db(int id_in_content_package_db) {
        this.id_in_content_package_db = id_in_content_package_db;
    }

    public int getPackage_id() {
        return package_id;
    }

    public void setPackage_id(int package_id) {
        this.package_id = package_id;
    }

    public String getImage_front() {
        return image_front;
    }

    public void setImage_front(String image_front) {
        this.image_front = image_front;
    }

    public String getImage_back() {
        return image_back;
    }

    public void setImage_back(String image_back) {
        this.image_back = image_back;
    }

    public String getContent_front() {
        return content_front;
    }

    public void setContent_front(String content_front) {
        this.content_front = content_front;
    }

    public String getContent_back() {
        return content_back;
    }

    public void setContent_back(String content_back) {
        this.content_back = content_back;
    }

    public int getLang_id() {
        return lang_id;
    }

    public void setLang_id(int lang_id) {
        this.lang_id = lang_id;
    }

    @Override
    public String toString() {
        // Strings are wrapped in single quotes and numbers are not, so a null String prints as
        // 'null' in quotes and an unset int prints as 0; a fresh object starts LeitnerCart{id=0,
        // dateadd='null', and so on.
        return "LeitnerCart{" +
                "id=" + id +
                ", dateadd='" + dateadd + '\'' +
                ", dateaction='" + dateaction + '\'' +
                ", datefinish='" + datefinish + '\'' +
                ", state=" + state +
                ", level=" + level +
                ", id_in_content_package_db=" + id_in_content_package_db +
                ", package_id=" + package_id +
                ", image_front='" + image_front + '\'' +
                ", image_back='" + image_back + '\'' +
                ", content_front='" + content_front + '\'' +
                ", content_back='" + content_back + '\'' +
                ", lang_id=" + lang_id +
                '}';
    }
}
