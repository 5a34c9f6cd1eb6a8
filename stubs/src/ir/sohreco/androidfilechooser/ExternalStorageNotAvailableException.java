// Stand-in for the androidfilechooser library's ExternalStorageNotAvailableException: thrown by
// FileChooserDialog.Builder.build when there is no directory to list.
package ir.sohreco.androidfilechooser;

public class ExternalStorageNotAvailableException extends Exception {
}
