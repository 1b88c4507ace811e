/*
 * Wraps a single bookstore section, reusing Response141's section type, and reports whether it has
 * anything to show.
 */
package com.tormelin.beandata.bookstore;

import android.text.TextUtils;

import java.io.Serializable;

public class Response142 implements Serializable {
    public int skipBooks;
    public Response141.BookListViewDto bookList;

    /**
     * Returns true when the section is null or has no books, tags, banners or header button text;
     * any one of these makes it non-empty.
     */
    public boolean isEmpty(){
        if(bookList == null){
            return true;
        }
        if(bookList.books != null && !bookList.books.isEmpty()){
            return false;
        }
        if(bookList.tags != null && !bookList.tags.isEmpty()){
            return false;
        }
        if(bookList.banner != null && !bookList.banner.isEmpty()){
            return false;
        }
        if(bookList.header != null && !TextUtils.isEmpty(bookList.header.buttonText)){
            return false;
        }
        return true;
    }
}
