// Stand-in for the androidfilechooser library's FileChooserDialog: a dialog listing the files of one
// directory whose names end with one of the given extensions; a tap hands the file's path to the
// listener and closes it. The directory is the system property "filechooser.dir" when set, else
// the external storage directory, which must then be mounted.
package ir.sohreco.androidfilechooser;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Environment;

import androidx.fragment.app.DialogFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Sorts the directory's entries and keeps only plain files whose lowercased names end with a
 * lowercased format, or all files when no formats are set; a missing or unlistable directory just
 * gives an empty dialog, and the listener, if any, runs before the dismiss.
 */
public class FileChooserDialog extends DialogFragment {

    public enum ChooserType {
        FILE_CHOOSER
    }

    public interface ChooserListener {
        void onSelect(String path);
    }

    private ChooserListener listener;
    private String title;
    private String[] fileFormats;
    private File directory;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final List<File> files = new ArrayList<>();
        File[] all = directory == null ? null : directory.listFiles();
        if (all != null) {
            Arrays.sort(all);
            for (File file : all) {
                if (file.isFile() && hasFormat(file.getName())) {
                    files.add(file);
                }
            }
        }
        String[] names = new String[files.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = files.get(i).getName();
        }
        return new AlertDialog.Builder(requireContext())
                .setTitle(title)
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onSelect(files.get(which).getAbsolutePath());
                        }
                        dismiss();
                    }
                })
                .create();
    }

    private boolean hasFormat(String name) {
        if (fileFormats == null) {
            return true;
        }
        String lower = name.toLowerCase(Locale.ROOT);
        for (String format : fileFormats) {
            if (lower.endsWith(format.toLowerCase(Locale.ROOT))) {
                return true;
            }
        }
        return false;
    }

    public static class Builder {
        private final ChooserListener listener;
        private String title;
        private String[] fileFormats;

        /**
         * The chooser type is ignored, so this stub only ever offers files.
         */
        public Builder(ChooserType chooserType, ChooserListener listener) {
            this.listener = listener;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setFileFormats(String[] fileFormats) {
            this.fileFormats = fileFormats;
            return this;
        }

        public FileChooserDialog build() throws ExternalStorageNotAvailableException {
            String dir = System.getProperty("filechooser.dir");
            File directory;
            if (dir != null) {
                directory = new File(dir);
            } else if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                directory = Environment.getExternalStorageDirectory();
            } else {
                throw new ExternalStorageNotAvailableException();
            }
            FileChooserDialog dialog = new FileChooserDialog();
            dialog.listener = listener;
            dialog.title = title;
            dialog.fileFormats = fileFormats;
            dialog.directory = directory;
            return dialog;
        }
    }
}
