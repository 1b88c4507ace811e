/*
 * Tells RecyclerView's DiffUtil how two lists of store items relate. Items are matched by id
 * alone. A matched item counts as unchanged when it references the very same book info and book
 * list objects, unless a book in the list carries the client change flag. Both lists are held as
 * given, not copied.
 */
package com.tormelin.reader.bookstore.viewholder;

import androidx.recyclerview.widget.DiffUtil;

import com.tormelin.beandata.bookstore.Response141;
import com.tormelin.reader.bookstore.StoreItem;

import java.util.List;

public class StoreDataDiffCallBack extends DiffUtil.Callback {

    private List<StoreItem> oldList;
    private List<StoreItem> newList;

    public StoreDataDiffCallBack(List<StoreItem> oldData, List<StoreItem> newData) {
        this.oldList = oldData;
        this.newList = newData;
    }

    /**
     * 判断新旧Item对象是否相同
     */
    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        // Only the id decides identity, so two entries with equal ids at different positions are
        // treated as one moved item.
        long oldId = oldList.get(oldItemPosition).getId();
        long newId = newList.get(newItemPosition).getId();
        if (oldId == newId) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 当areItemsTheSame()方法返回true时
     * areContentsTheSame()方法才会被调用
     */
    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        Response141.BookInfoViewDto oldTitle = oldList.get(oldItemPosition).getBookInfo();
        Response141.BookInfoViewDto newTitle = newList.get(newItemPosition).getBookInfo();
        // This compares references, not equals(), so a rebuilt but equal DTO counts as a change.
        // If both book infos are the same non-null object, the item is unchanged at once. The
        // checks below are only reached when both are null.
        if (oldTitle != null && newTitle == oldTitle) {
            return true;
        }
        // Another book info is a change.
        if (newTitle != oldTitle) {
            return false;
        }
        Response141.BookListViewDto oldBook = oldList.get(oldItemPosition).getBookList();
        Response141.BookListViewDto newBook = newList.get(newItemPosition).getBookList();
        if (newBook != oldBook) {
            return false;
        } else {
            oldBook = oldList.get(oldItemPosition).getBookList();
            // At this point newBook and oldBook are the same object, so indexing the new books by
            // the old size stays in step. Any book flagged with hasChangeClientData forces a
            // rebind even though the list reference did not change.
            if (oldBook != null && oldBook.books != null) {
                for (int i = 0; i < oldBook.books.size(); i++) {
                    if (newBook.books.get(i).hasChangeClientData) {
                        return false;
                    }
                }
                return true;
            }
        }
        return true;

    }

    @Override
    public int getNewListSize() {
        return newList.size();
    }

    @Override
    public int getOldListSize() {
        return oldList.size();
    }
}
