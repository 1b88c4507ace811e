/*
 * Holds a paged bookstore listing: a list of sections, each pairing an optional header with its
 * books, tags and banners, plus skip counters for paging. BookInfoViewDto.copy() and
 * BookListViewDto.clone() move data between instances by reference, so nested lists and objects
 * stay shared with the source.
 */
package com.tormelin.beandata.bookstore;

import java.io.Serializable;
import java.util.ArrayList;

public class Response141 implements Serializable {

    /**
     * These are top-level skip counters; each BookListViewDto also carries its own skip value.
     */
    public int skip;
    public int skipBooks;
    public ArrayList<BookListViewDto> bookList = new ArrayList<>();

    public static class BookListTagDto {
        public long id;
        public String href;
        public String tagName;
    }

    public static class BookListHeaderInfoDto {
        public int id;
        public int listType;
        public String title;
        public int countDown;
        public long appCountDownEndTime;
        public String buttonText;
        public String buttonIcon;
        public String buttonHref;
        public int columns;
        public int rows;
        public String style;
        public String trackPosition;
    }


    public static class BookInfoViewDto {
        public long bookId;
        public String title;
        public ArrayList<TagInfo> tags;
        public String introduce;
        public CornerMarkDto cornerMark;
        public String href;
        public String startReadingHref;
        public String img;
        public String readNum;
        public String author;
        public String wordCount;
        public int sort;
        public int price;
        public int priceType;
        public boolean isInShelf;
        public boolean hasHistory;
        public int buyoutPrice;
        /**
         * Builds a new instance with every field assigned from this one; tags and cornerMark are
         * assigned by reference, so changing that list or marker through the copy changes the
         * original too.
         */
        public BookInfoViewDto copy() {
            BookInfoViewDto copy = new BookInfoViewDto();
            copy.bookId = bookId;
            copy.title = title;
            copy.tags = tags;
            copy.introduce = introduce;
            copy.cornerMark = cornerMark;
            copy.href = href;
            copy.startReadingHref = startReadingHref;
            copy.img = img;
            copy.readNum = readNum;
            copy.author = author;
            copy.wordCount = wordCount;
            copy.sort = sort;
            copy.price = price;
            copy.priceType = priceType;
            copy.isInShelf = isInShelf;
            copy.hasHistory = hasHistory;
            copy.buyoutPrice = buyoutPrice;
            copy.hasChangeClientData = hasChangeClientData;
            return copy;
        }

        /**
         * copy() carries this flag over, so a copy of an entry already marked as changed is marked
         * as changed too.
         */
        public boolean hasChangeClientData = false; // 用于增量插入内存，使其不反复修改
    }


    public static class CornerMarkDto {
        public String text;
        public String backColor;
        public String foreColor;
    }


    public static class TagInfo {
        public String tagName;
    }

    public class BannerTagDto {
        public String name;
        public String icon;
        public String blackIcon;
    }

    public static class BannerDto {
        public String id;
        public String img;
        public String title;
        public String subTitle;
        public int isShowBar;
        public String href;
        public int timer;
        public int canNotChange;
        public ArrayList<BannerTagDto> tagItems;
    }

    public static class BookListViewDto {
        public BookListHeaderInfoDto header;
        public ArrayList<BookInfoViewDto> books;
        public ArrayList<BookListTagDto> tags;
        public ArrayList<BannerDto> banner;
        public int skip;

        /**
         * Overwrites this section's five fields with the given item's references instead of
         * building new ones; a null item throws NullPointerException, and afterwards books, tags
         * and banner are the same list objects as in the source.
         */
        public void clone(BookListViewDto item) {
            header = item.header;
            books = item.books;
            tags = item.tags;
            banner = item.banner;
            skip = item.skip;
        }
    }
}
