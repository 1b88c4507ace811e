package p0;

/**
 * Action ids that have a name in the code.
 */
public class ApiIds {

    /** Reading progress of a book (BookId, chapterid); 8102/8103 list and delete the history. */
    public static final int REPORT_READING_PROGRESS = 8101;
    /** Adds a book (BookId) to the user's shelf. */
    public static final int ADD_TO_BOOKSHELF = 8104;
}
