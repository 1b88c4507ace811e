/*
 * Builds a ReadChapterViewModel from the stored bookId and notifier on each create call, whatever
 * class is requested.
 */
package com.tormelin.bookread.viewmodel.factory;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.tormelin.bookread.viewmodel.ReadChapterViewModel;

public class ReadChapterViewModelFactory extends ViewModelProvider.NewInstanceFactory {

    private String bookId;
    private ReadChapterViewModel.ChapterChangeNotifier notifier;

    public ReadChapterViewModelFactory(String bookId, ReadChapterViewModel.ChapterChangeNotifier notifier){
        this.bookId = bookId;
        this.notifier = notifier;
    }

    public String getBookId() {
        return bookId;
    }

    /**
     * A changed bookId only affects view models created after the change.
     */
    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // The unchecked cast returns ReadChapterViewModel for any requested type.
        return (T) new ReadChapterViewModel(bookId,notifier);
    }
}
