package app.library.books;

import android.app.Activity;

import com.prinorix.entity.Book;

/**
 * The in-app book reader that opens a book when the remote config enables native reading. The
 * app's start sets the component's reader; without one, a book is refused as not supported on the
 * device.
 */
public interface BookReader {

    void open(Activity activity, Book book);
}
