/*
 * One store-list row: an id fixed at construction, plus the book and book-list view data the
 * caller passed. The fields are final and are handed back unchanged by the getters.
 */
package com.tormelin.reader.bookstore;

import com.tormelin.beandata.bookstore.Response141;

/**
 * One row of a store list: a book or a book list, with its id.
 */
public class StoreItem {

    private final long id;
    private final Response141.BookInfoViewDto bookInfo;
    private final Response141.BookListViewDto bookList;

    public StoreItem(long id, Response141.BookInfoViewDto bookInfo, Response141.BookListViewDto bookList) {
        this.id = id;
        this.bookInfo = bookInfo;
        this.bookList = bookList;
    }

    public long getId() {
        return id;
    }

    public Response141.BookInfoViewDto getBookInfo() {
        return bookInfo;
    }

    public Response141.BookListViewDto getBookList() {
        return bookList;
    }
}
