/*
 * Shows a full-screen dialog listing folders and files so the user can browse storage and pick one
 * file. refresh rebuilds the list for a folder and stores that folder as currentPath. A tap
 * resolves the entry against currentPath: a folder is opened, while a file is handed to the
 * listener and the dialog closes. The constructor already lists the starting folder, so
 * setExtension only affects listings made after it is called.
 */
package ro.dortevex.romedic.anunturi.model;

import android.app.Activity;
import android.app.Dialog;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.FileFilter;
import java.util.Arrays;

public class FileChooser {
    /**
     * Marker entry for moving up; getChosenFile maps it to the parent of currentPath.
     */
    private static final String PARENT_DIR = "..";
    private final Activity activity;
    private ListView list;
    private Dialog dialog;
    private File currentPath;

    // filter on file extension
    private String extension = null;

    /**
     * Stored lowercased so matching is case-insensitive: setExtension("PDF") stores "pdf", and
     * "CV.Pdf", lowercased to "cv.pdf", matches. null turns the filter off.
     */
    public void setExtension(String extension) {
        this.extension = (extension == null) ? null :
                extension.toLowerCase();
    }

    // file selection event handling
    public interface FileSelectedListener {
        void fileSelected(File file);
    }

    /**
     * Returns this so the call can be chained after the constructor.
     */
    public FileChooser setFileListener(FileSelectedListener fileListener) {
        this.fileListener = fileListener;
        return this;
    }

    private FileSelectedListener fileListener;

    public FileChooser(Activity activity) {
        this.activity = activity;
        dialog = new Dialog(activity);
        list = new ListView(activity);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int which, long id) {
                String fileChosen = (String) list.getItemAtPosition(which);
                File chosenFile = getChosenFile(fileChosen);
                // Folders, including the parent entry, navigate inside the dialog; only a file
                // ends the selection.
                if (chosenFile.isDirectory()) {
                    refresh(chosenFile);
                } else {
                    if (fileListener != null) {
                        fileListener.fileSelected(chosenFile);
                    }
                    dialog.dismiss();
                }
            }
        });
        dialog.setContentView(list);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Starts at the external storage directory when it is mounted, otherwise at a fixed
        // fallback path.
        if (android.os.Environment.MEDIA_MOUNTED.equals(android.os.Environment.getExternalStorageState())) {
            refresh(Environment.getExternalStorageDirectory());
        } else {
            refresh(new File("/sdcard"));
        }
    }

    public void showDialog() {
        dialog.show();
    }

    // sort, filter and display the files for the given path
    private void refresh(File path) {
        this.currentPath = path;
        if (path.exists()) {
            // Only readable folders are listed, and they ignore the extension filter so the user
            // can still browse into them.
            File[] dirs = path.listFiles(new FileFilter() {
                @Override
                public boolean accept(File file) {
                    return (file.isDirectory() && file.canRead());
                }
            });
            File[] files = path.listFiles(new FileFilter() {
                @Override
                public boolean accept(File file) {

                    boolean isDir = file.isDirectory();
                    if (isDir) {
                        return false; //We just want files, not folders...
                    }

                    boolean canRead = file.canRead();
                    if (!canRead) {
                        return false; //We cant read it anyway
                    }

                    if (extension == null) {
                        return true; //We set no filter on extension
                    }

                    // endsWith compares only the suffix, so an extension given without a dot also
                    // matches names that merely end in those letters.
                    return file.getName().toLowerCase().endsWith(extension);
                }
            });
            // listFiles returns null when the folder cannot be listed; empty arrays keep the
            // sizing below valid.
            if (dirs == null) dirs = new File[0];
            if (files == null) files = new File[0];
            int i = 0;
            String[] fileList;
            File parent = path.getParentFile();
            // The array is sized exactly. With 2 folders, 3 files and a parent, it holds 6
            // entries, with ".." at index 0; a root folder gets no parent entry.
            if (parent == null) {
                fileList = new String[dirs.length + files.length];
            } else {
                fileList = new String[dirs.length + files.length + 1];
                fileList[i++] = PARENT_DIR;
            }
            // Folders come first, then files, each group sorted by File's path ordering.
            Arrays.sort(dirs);
            Arrays.sort(files);
            for (File dir : dirs) {
                fileList[i++] = dir.getName();
            }
            for (File file : files) {
                fileList[i++] = file.getName();
            }

            dialog.setTitle(currentPath.getPath());

            // Single-line rows keep long names from wrapping.
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, fileList) {
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    View view = super.getView(position, convertView, parent);
                    TextView textView = (TextView) view;
                    textView.setSingleLine(true);
                    return view;
                }
            };

            list.setAdapter(adapter);
        }
    }

    private File getChosenFile(String fileChosen) {
        if (fileChosen.equals(PARENT_DIR)) {
            return currentPath.getParentFile();
        } else {
            return new File(currentPath, fileChosen);
        }
    }
}
