/*
 * Empty class with no fields or methods.
 */
package app.question.task.ui;

public class PlaceholderView {
}
