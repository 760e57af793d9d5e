package app.library.books;

/**
 * The user's book library. Books are read online, so deleting one from a slide leaves nothing on
 * the device to remove: the slide only tracks the deletion and hides its button.
 */
public class BookStore {
}
