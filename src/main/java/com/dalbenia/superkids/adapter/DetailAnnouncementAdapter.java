/*
 * Shows a list of announcement attachments, each with a type icon, and downloads or opens the file
 * on tap. getView picks one of three looks for a row: downloaded (plain icon), already on disk
 * (plain icon, and the flag is set), or not yet present (blurred icon plus download button). Both
 * click handlers store the tapped row's index, file name and extension in shared fields. They then
 * either open the local copy with showPdf or start a DownloadFileAsync that copies those values
 * when it is created. The model objects hold each row's current views so the background task can
 * update the right row when it finishes.
 */
package com.dalbenia.superkids.adapter;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.dalbenia.superkids.R;
import com.dalbenia.superkids.model.FilePathModelClass;
import com.dalbenia.superkids.utils.BlurTransformation;
import com.dalbenia.superkids.utils.ConvolutionMatrix;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

public class DetailAnnouncementAdapter extends BaseAdapter {
    /**
     * Progress dialog type (0 - for Horizontal progress bar)
     */
    public static final int DIALOG_DOWNLOAD_PROGRESS = 0;
    /**
     * Log tag used by every Log call in the adapter, including those inside the download task.
     */
    public static final String TAG = DetailAnnouncementAdapter.class.getName();
    /**
     * Backing list; the constructor replaces this empty default with the caller's list, so changes
     * the caller makes to that list show up here.
     */
    ArrayList<FilePathModelClass> mFilePathList = new ArrayList<FilePathModelClass>();
    public Context mContext;
    public LayoutInflater inflater;
    /**
     * Status text written by the download task: a completion message on success, "File not found"
     * when the target path is rejected or cannot be opened.
     */
    private String mExceptionString;
    Typeface fontMuseo;
    /**
     * Name of the file most recently touched by a click or by getView; showPdf and a newly created
     * download task both read it, so it must be set just before either runs.
     */
    private String heading;
    private ProgressDialog mProgressDialog;
    /**
     * Extension of the file most recently looked at; getView, the click handlers and onPostExecute
     * all overwrite it, and showPdf uses it to pick the MIME type.
     */
    private String extension;
    private ConnectivityManager conMgr;
    DownloadFileAsync downlaodAsynck;

    /**
     * Position of the row that getView is currently binding; it is only valid during that call.
     */
    int pos;
    /**
     * Index of the last tapped row, set by the click handlers and copied into a download task when
     * the task is built.
     */
    int selectedIndex;


    /**
     * Keeps the caller's list as is and loads a bundled font asset, choosing between two font
     * files by platform version.
     */
    public DetailAnnouncementAdapter(Context contxt, ArrayList<FilePathModelClass> filepathList) {
        this.mContext = contxt;
        this.mFilePathList = filepathList;
        this.inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
            fontMuseo = Typeface.createFromAsset(mContext.getAssets(), "museo_sans_500.ttf");
        else
            fontMuseo = Typeface.createFromAsset(mContext.getAssets(), "Roboto-Regular.ttf");
    }

    @Override
    public int getCount() {
        return mFilePathList.size();
    }

    @Override
    public Object getItem(int position) {
        // The adapter never hands out items; callers read the backing list directly instead.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }



    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // Copied into a field so the later steps of this call, and the model lookups, use the same
        // position.
        pos = position;

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.list_item_download_option, null);
            holder.mDownloadImage = (ImageView) convertView.findViewById(R.id.download_image);
            holder.mImage = (ImageView) convertView.findViewById(R.id.detail_event_imageview_listitem);
            holder.pBar = (ProgressBar) convertView.findViewById(R.id.progressBar1);

            // Listeners are attached only when a row view is first inflated. They read the row
            // index from the view's tag at click time, because a recycled view is re-tagged with
            // its new position further down.
            holder.mImage.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    String tagId = v.getTag().toString().trim();
                    int index = Integer.parseInt(tagId);
                    selectedIndex = index;
                    FilePathModelClass beenclass = mFilePathList.get(index);

                    heading = beenclass.getFileName();
                    String pdfPath = beenclass.getFilePath();

                    Log.v(TAG, "pdfPath:: " + pdfPath);
                    Filename filename = new Filename(pdfPath, '/', '.');

                    extension = filename.extension();
                    // Local copy path is the external-storage announcements folder plus the
                    // display file name, the same path the download task writes to.
                    File file = new File(Environment.getExternalStorageDirectory() + "/MyClassBoard/Announcements/"
                            + heading);

                    if (file.exists()) {

                        showPdf();

                    } else {

                        // The progress bar and download button come from the model, which getView
                        // filled with this row's current views.
                        final ProgressBar pBar = mFilePathList.get(selectedIndex).getpBar();

                        mFilePathList.get(selectedIndex).getDownloadImage().setVisibility(View.GONE);
                        pBar.setVisibility(View.VISIBLE);

                        conMgr = (ConnectivityManager) mContext
                                .getSystemService(Context.CONNECTIVITY_SERVICE);
                        // A download starts only when there is an active network that is both
                        // available and connected; otherwise the toast appears and the progress
                        // bar stays visible.
                        if (conMgr.getActiveNetworkInfo() != null
                                && conMgr.getActiveNetworkInfo().isAvailable()
                                && conMgr.getActiveNetworkInfo().isConnected()) {

                            // A new task is created per click; its constructor copies
                            // selectedIndex and heading, so a later click on another row does not
                            // redirect this download.
                            downlaodAsynck = new DownloadFileAsync();
                            downlaodAsynck.execute(pdfPath);


                        } else {
                            Toast.makeText(mContext, "Check your Network Connection", Toast.LENGTH_SHORT).show();
                        }
                    }

                }
            });

            // Same flow as the image click handler, so tapping either the download button or the
            // icon gives the same result.
            holder.mDownloadImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    String tagId = v.getTag().toString().trim();
                    int index = Integer.parseInt(tagId);
                    selectedIndex = index;

                    FilePathModelClass beenclass = mFilePathList.get(index);

                    heading = beenclass.getFileName();
                    String pdfPath = beenclass.getFilePath();

                    Log.v(TAG, "pdfPath:: " + pdfPath);
                    Filename filename = new Filename(pdfPath, '/', '.');

                    extension = filename.extension();
                    File file = new File(Environment.getExternalStorageDirectory() + "/MyClassBoard/Announcements/"
                            + heading);

                    if (file.exists()) {

                        showPdf();

                    } else {

                        final ProgressBar pBar = mFilePathList.get(selectedIndex).getpBar();

                        mFilePathList.get(selectedIndex).getDownloadImage().setVisibility(View.GONE);
                        pBar.setVisibility(View.VISIBLE);

                        conMgr = (ConnectivityManager) mContext
                                .getSystemService(Context.CONNECTIVITY_SERVICE);
                        if (conMgr.getActiveNetworkInfo() != null
                                && conMgr.getActiveNetworkInfo().isAvailable()
                                && conMgr.getActiveNetworkInfo().isConnected()) {

                            downlaodAsynck = new DownloadFileAsync();
                            downlaodAsynck.execute(pdfPath);


                        } else {
                            Toast.makeText(mContext, "Check your Network Connection", Toast.LENGTH_SHORT).show();
                        }
                    }

                }
            });

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Tags hold the current position so the shared click listeners resolve the right list
        // entry after view recycling.
        holder.mImage.setTag(pos);
        holder.mDownloadImage.setTag(pos);
        holder.pBar.setTag(pos);

        final FilePathModelClass beenclass = mFilePathList.get(pos);
        // Stores the row's views in the model so the click handlers and onPostExecute can reach
        // this row's widgets by index.
        beenclass.setpBar(holder.pBar);
        beenclass.setDownloadImage(holder.mDownloadImage);
        beenclass.setImage(holder.mImage);

        String pdfPath = beenclass.getFilePath();
        Filename filename = new Filename(pdfPath, '/', '.');
        // For example, a path ending in "notes.DOCX" gives "DOCX", which matches the doc branch
        // because comparisons ignore case.
        extension = filename.extension();

        Log.e(TAG, "pdfPath:: " + pdfPath);
        Log.e(TAG, "extension:: " + extension);


        // Rows already marked as downloaded skip the disk check and show a plain icon with no
        // progress bar or download button.
        if ((mFilePathList.get(pos).isDownloaded())) {

            holder.pBar.setVisibility(View.GONE);
            holder.mDownloadImage.setVisibility(View.GONE);
            if (pdfPath != null) {
                if (extension.equalsIgnoreCase("pdf")) {
                    holder.mImage.setBackgroundResource(R.drawable.pdf_icon);
                } else if (extension.equalsIgnoreCase("xls") || extension.equalsIgnoreCase("xlsx")) {
                    holder.mImage.setBackgroundResource(R.drawable.excel_icon);
                } else if (extension.equalsIgnoreCase("doc") || extension.equalsIgnoreCase("docx")) {
                    holder.mImage.setBackgroundResource(R.drawable.doc_icon);
                } else {
                    // Extensions that are not pdf, xls(x) or doc(x) are treated as images and
                    // loaded from the remote path with Picasso.
                    Picasso.with(mContext).load(pdfPath).into(holder.mImage, new Callback() {
                        @Override
                        public void onSuccess() {
                        }

                        @Override
                        public void onError() {
                        }
                    });
                }
            }
        } else {

            heading = beenclass.getFileName();
            File file = new File(Environment.getExternalStorageDirectory() + "/MyClassBoard/Announcements/"
                    + heading);
            // A file left on disk from an earlier session marks the entry as downloaded, so later
            // binds take the faster first branch.
            if (file.exists()) {

                mFilePathList.get(pos).setDownloaded(true);
                holder.pBar.setVisibility(View.GONE);
                holder.mDownloadImage.setVisibility(View.GONE);
                if (pdfPath != null) {
                    if (extension.equalsIgnoreCase("pdf")) {
                        holder.mImage.setBackgroundResource(R.drawable.pdf_icon);
                    } else if (extension.equalsIgnoreCase("xls") || extension.equalsIgnoreCase("xlsx")) {
                        holder.mImage.setBackgroundResource(R.drawable.excel_icon);
                    } else if (extension.equalsIgnoreCase("doc") || extension.equalsIgnoreCase("docx")) {
                        holder.mImage.setBackgroundResource(R.drawable.doc_icon);
                    } else {
                        Picasso.with(mContext).load(pdfPath).into(holder.mImage, new Callback() {
                            @Override
                            public void onSuccess() {
                            }

                            @Override
                            public void onError() {
                            }
                        });
                    }
                }
            } else {

                // Not on disk: the preview is blurred and the download button is shown to invite a
                // download.
                holder.pBar.setVisibility(View.GONE);
                holder.mDownloadImage.setVisibility(View.GONE);
                if (pdfPath != null) {
                    if (extension.equalsIgnoreCase("pdf")) {

                        // Document types use a bundled icon, decoded to a bitmap so the 3x3 blur
                        // can be applied before display.
                        Bitmap pdf_icon = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.pdf_icon);
                        holder.mImage.setImageBitmap(applyGaussianBlur(pdf_icon));
                        holder.mDownloadImage.setVisibility(View.VISIBLE);

                    } else if (extension.equalsIgnoreCase("xls") || extension.equalsIgnoreCase("xlsx")) {

                        Bitmap excel_icon = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.excel_icon);
                        holder.mImage.setImageBitmap(applyGaussianBlur(excel_icon));
                        holder.mDownloadImage.setVisibility(View.VISIBLE);

                    } else if (extension.equalsIgnoreCase("doc") || extension.equalsIgnoreCase("docx")) {

                        Bitmap doc_icon = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.doc_icon);
                        holder.mImage.setImageBitmap(applyGaussianBlur(doc_icon));
                        holder.mDownloadImage.setVisibility(View.VISIBLE);

                    } else {

                        final ViewHolder finalHolder = holder;
                        // For images, the button only appears once Picasso has loaded the blurred
                        // preview; if the load fails, the button stays hidden.
                        Picasso.with(mContext).load(pdfPath).transform(new BlurTransformation(mContext, 20)).into(holder.mImage, new Callback() {
                            @Override
                            public void onSuccess() {
                                finalHolder.mDownloadImage.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onError() {

                            }
                        });
                    }
                }
            }

        }

        return convertView;
    }

    /**
     * 3x3 kernel weighted toward the center: the corners weigh 2, the edges 4 and the center 8,
     * for a total of 32. The kernel, a Factor of 64 and an Offset of 0 are passed to
     * ConvolutionMatrix.computeConvolution3x3, which returns the new bitmap.
     */
    public static Bitmap applyGaussianBlur(Bitmap src) {
        double[][] GaussianBlurConfig = new double[][]{
                {2, 4, 2},
                {4, 8, 4},
                {2, 4, 2}
        };
        ConvolutionMatrix convMatrix = new ConvolutionMatrix(3);
        convMatrix.applyConfig(GaussianBlurConfig);
        convMatrix.Factor = 64;
        convMatrix.Offset = 0;
        return ConvolutionMatrix.computeConvolution3x3(src, convMatrix);
    }

    /**
     * Kernel of -1 around a center of 9, so the weights sum to 1, passed to the same 3x3
     * convolution with Factor and Offset set to 0.
     */
    public Bitmap doMeanRemoval(Bitmap src) {
        double[][] MeanRemovalConfig = new double[][]{
                {-1, -1, -1},
                {-1, 9, -1},
                {-1, -1, -1}
        };

        ConvolutionMatrix convMatrix = new ConvolutionMatrix(3);


        convMatrix.applyConfig(MeanRemovalConfig);
        convMatrix.Factor = 0;
        convMatrix.Offset = 0;

        return ConvolutionMatrix.computeConvolution3x3(src, convMatrix);
    }


    @SuppressWarnings("deprecation")
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case DIALOG_DOWNLOAD_PROGRESS: // we set this to 0
                mProgressDialog = new ProgressDialog(mContext);
                mProgressDialog.setMessage("Downloading file..");
                mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);


                mProgressDialog.setCancelable(false);
                mProgressDialog.show();
                return mProgressDialog;

            default:
                return null;
        }
    }

    class DownloadFileAsync extends AsyncTask<String, String, String> {
        /**
         * Captured when the task is constructed, so the shared fields can change while the
         * download runs without affecting which row and file it uses.
         */
        int index = selectedIndex;
        String name = heading;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected String doInBackground(String... aurl) {
            int count;
            File outFile = null;
            try {
                URL url = new URL(aurl[0]);
                URLConnection conexion = url.openConnection();
                conexion.connect();

                // The server-reported size is the divisor for the percentage below.
                int lenghtOfFile = conexion.getContentLength();

                File folder = new File(Environment
                        .getExternalStorageDirectory() + "/MyClassBoard/Announcements/");
                if (!folder.exists()) {
                    folder.mkdirs();
                }
                // The file name comes from the list entry, so the resolved path is checked to stay
                // inside the folder before anything is written.
                outFile = new File(folder, name);
                if (!isInsideFolder(folder, outFile)) {
                    throw new FileNotFoundException(outFile.getPath());
                }
                InputStream input = new BufferedInputStream(url.openStream());
                OutputStream output = new FileOutputStream(outFile);

                byte data[] = new byte[1024];

                long total = 0;
                // Progress is written straight to the row's bar that was stored in the model.
                final ProgressBar pBar = mFilePathList.get(index).getpBar();

                while ((count = input.read(data)) != -1) {
                    total += count;
                    // Percentage of bytes received so far; for example, 512 of 2048 bytes gives
                    // 51200 / 2048 = 25.
                    int pStatus = (int) ((total * 100) / lenghtOfFile);
                    Log.e(TAG, "pStatus@@@@@@@@@@:: " + pStatus);
                    pBar.setProgress(pStatus);
                    pBar.setSecondaryProgress(pStatus+5);
                    output.write(data, 0, count);
                }
                output.flush();
                output.close();
                input.close();
                // A non-null return signals success to onPostExecute; every failure path falls
                // through to return null.
                mExceptionString = "Download has completed";
                return mExceptionString;

            } catch (FileNotFoundException e) {
                e.printStackTrace();
                mExceptionString = "File not found";

            } catch (Exception e) {
                e.printStackTrace();
                // On other errors the partial file is deleted, so getView will not find it on disk
                // and treat it as downloaded.
                if (outFile != null) outFile.delete();
            }
            return null;
        }

        protected void onProgressUpdate(String... progress) {
            Log.d("ANDRO_ASYNC", progress[0]);
        }

        @Override
        protected void onPostExecute(String result) {

            FilePathModelClass beenclass = mFilePathList.get(index);

            // The progress bar is hidden in all cases; on failure the download button is shown
            // again so the user can retry.
            beenclass.getpBar().setVisibility(View.GONE);
            if (result == null) {
                beenclass.getDownloadImage().setVisibility(View.VISIBLE);
                return;
            }
            // Marks the entry downloaded so future getView calls show the plain icon.
            beenclass.setDownloaded(true);

            String pdfPath = beenclass.getFilePath();
            Filename filename = new Filename(pdfPath, '/', '.');
            extension = filename.extension();

            Log.e(TAG, "onPostExecute pdfPath:: " + pdfPath);
            Log.e(TAG, "onPostExecute extension:: " + extension);

            if (pdfPath != null) {
                // Clears the blurred bitmap set in getView so the plain icon, set as background,
                // is visible.
                beenclass.getImage().setImageResource(android.R.color.transparent);
                if (extension.equalsIgnoreCase("pdf")) {
                    beenclass.getImage().setBackgroundResource(R.drawable.pdf_icon);
                } else if (extension.equalsIgnoreCase("xls") || extension.equalsIgnoreCase("xlsx")) {
                    beenclass.getImage().setBackgroundResource(R.drawable.excel_icon);
                } else if (extension.equalsIgnoreCase("doc") || extension.equalsIgnoreCase("docx")) {
                    beenclass.getImage().setBackgroundResource(R.drawable.doc_icon);
                } else {

                    Picasso.with(mContext).load(pdfPath).into(beenclass.getImage());
                }
            }
        }
    }

    /**
     * Compares canonical paths, which resolve ".." and links. The added separator stops a sibling
     * like "Announcements2/x" from matching "Announcements". A name such as "../x.pdf" resolves
     * outside the folder and returns false.
     */
    private static boolean isInsideFolder(File folder, File file) throws IOException {
        String base = folder.getCanonicalPath() + File.separator;
        return file.getCanonicalPath().startsWith(base);
    }

    /**
     * Opens the local copy named by heading with an external viewer, using the MIME type for the
     * current extension. The heading and extension fields must therefore be set first, as the
     * click handlers do.
     */
    public void showPdf() {

        try {
            File file = new File(Environment.getExternalStorageDirectory() + "/MyClassBoard/Announcements/"
                    + heading);
            File folder = new File(Environment.getExternalStorageDirectory() + "/MyClassBoard/Announcements/");
            // The same containment check as in the download, so a file name cannot point the
            // viewer outside the folder.
            if (!isInsideFolder(folder, file)) {
                throw new FileNotFoundException(file.getPath());
            }

            android.webkit.MimeTypeMap myMime = android.webkit.MimeTypeMap.getSingleton();

            Intent newIntent = new Intent(Intent.ACTION_VIEW);

            String mimeType = myMime.getMimeTypeFromExtension(extension);
            newIntent.setDataAndType(Uri.fromFile(file), mimeType);
            // NEW_TASK is set because the context may not be an Activity.
            newIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            try {
                // The inner catch handles the case where no app can open this type. The outer
                // catch handles a path that is rejected or cannot be resolved.
                mContext.startActivity(newIntent);
            } catch (Exception e) {
                Toast.makeText(mContext, "No handler for this type of file./ No file has " +
                        "found", 2000).show();
                Toast.makeText(mContext, "Please download the Quickoffice App from Play store " +
                        "to view the file", 3000).show();
            }
        } catch (Exception e) {

            Toast.makeText(mContext, "Please download the Quickoffice App from Play store to view " +
                    "the file./ No file has found", 4000).show();
        }
    }

    /**
     * Splits a path string on the last path separator and the last extension separator.
     */
    class Filename {
        private String fullPath;
        private char pathSeparator,
                extensionSeparator;

        public Filename(String str, char sep, char ext) {
            fullPath = str;
            pathSeparator = sep;
            extensionSeparator = ext;
        }

        public String extension() {
            // With no separator, lastIndexOf gives -1 and the whole string is returned; for
            // example, "a/b.pdf" gives "pdf".
            int dot = fullPath.lastIndexOf(extensionSeparator);
            return fullPath.substring(dot + 1);
        }

        // gets filename without extension
        public String filename() {
            // Text between the last path separator and the last dot; for example, "a/b.pdf" gives
            // "b".
            int dot = fullPath.lastIndexOf(extensionSeparator);
            int sep = fullPath.lastIndexOf(pathSeparator);
            return fullPath.substring(sep + 1, dot);
        }

        public String path() {
            // Everything before the last path separator; for example, "a/b.pdf" gives "a".
            int sep = fullPath.lastIndexOf(pathSeparator);
            return fullPath.substring(0, sep);
        }
    }

    /**
     * Caches one row's views on the row view's tag so recycled rows skip findViewById.
     */
    public static class ViewHolder {
        ImageView mDownloadImage;
        ImageView mImage;
        ProgressBar pBar;

    }
}
