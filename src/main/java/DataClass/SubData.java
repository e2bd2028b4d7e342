package DataClass;

/**
 * A company's subscription row.
 */
public class SubData {

    /**
     * A plain holder with no constructor: every field starts at 0, null or false.
     */
    public int sub_id, company_id;
    public String start_date, end_date, pkg;
    public boolean subscriber;
}
