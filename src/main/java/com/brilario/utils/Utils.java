/*
 * Gathers unrelated static helpers for the app's screens and files. The file helpers copy or move
 * single files and whole folder trees from packaged assets or from disk; copyFolderToLocal walks a
 * folder and hands each entry to copyFileToLocal or to itself, and optional FileCopyCallback hooks
 * can veto or observe each file. Image helpers crop a bitmap to a centred square and cap it at 512
 * pixels, and another helper saves a bitmap as JPEG and uploads it. Other helpers read text files
 * and the EULA resource, unpack zip archives into a folder, and enable or disable whole view
 * trees. Most helpers catch their own exceptions, log or print them, and return a fallback instead
 * of throwing.
 */
package com.brilario.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.os.Build;
import androidx.annotation.NonNull;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.brilario.MainApplication;
import com.brilario.R;
import com.brilario.downloadmanager.HTTPManager;
import com.brilario.profile.IProfileContract;
import com.brilario.uiutils.AnimatingRelativeLayout;
import com.brilario.uiutils.CFScrollView;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Writer;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

@SuppressWarnings("UnusedDeclaration")
public final class Utils
{
    /**
     * Log tag passed to tsLog by the file helpers.
     */
    public static String TAG = "Utils";

    /**
     * MOVE deletes a disk source after it is copied. Asset sources are never deleted, since only
     * disk sources are removed.
     */
    public static enum FileProcessMode
    {
        COPY,
        MOVE
    }
    
    /**
     * Default hooks copy every file. Override preCopy and return false to skip a file. postCopy
     * runs only after the copy has been written and closed without an exception.
     */
    public static class FileCopyCallback
    {
        public boolean preCopy(String pathFrom, String pathTo)
        {
            return true;
        }
        public void postCopy(String pathFrom, String pathTo) {}
    }
    
    // our assets file paths will start with this
    private static final String assetsPrefix = "assets/";
    /**
     * Seven characters; used to test for and strip the "assets/" prefix.
     */
    private static final int assetsPrefixLen = assetsPrefix.length();

	/**
	 * convert dp to pixels according to devce and context info
	 * @param dp value in DP units
	 * @param context context
     * @return value in pixels
     */
	public static float convertDpToPixel(float dp, Context context)
	{
		Resources resources = context.getResources();
		DisplayMetrics metrics = resources.getDisplayMetrics();
		// Android's baseline density is 160 dpi. Example: 10 dp on a 480 dpi screen gives 10 × 3 =
		// 30 px.
		return dp * (metrics.densityDpi / 160f);
	}

	/**
	 * Saves bitmap to a file, then uploads it, then returns the upload result
	 * @param yourSelectedImage bitmap to upload
	 * @param outputPath path to save this bitmap as a file
	 * @param uploadPath path to upload to
     * @return result of the upload, or "" on failure
     */
	public static String saveAndUploadBitmap(Bitmap yourSelectedImage, String outputPath, String uploadPath,  @NonNull IProfileContract.View profileView){
		// Any exception while writing or uploading gives "". profileView.update runs in the
		// finally block whenever the output file was opened, so the view is refreshed even when
		// the upload failed.
		FileOutputStream out = null;
		String path;
		try {
			out = new FileOutputStream(outputPath);
			// write the compressed bitmap to the file
			yourSelectedImage.compress(Bitmap.CompressFormat.JPEG, 100, out);

			path = HTTPManager.upload(outputPath, uploadPath);


		} catch (Exception e) {
			e.printStackTrace();
			path = "";
		} finally {
			try {
				if (out != null) {
					out.close();
					profileView.update();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return path;
	}
	@SuppressWarnings("resource")
	public static String readEulaTxtFromFile(String path){
		StringBuilder strBuilder=new StringBuilder();
		FileReader file;
		try {
			file = new FileReader(path);
			BufferedReader reader= new BufferedReader(file);
			String line = "";

			try {

				while (( line = reader.readLine()) != null) {
					strBuilder.append(line);
					strBuilder.append("\n");
				}
			}
			catch (IOException e) {
				e.printStackTrace();
			}
			finally {
				try {
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			strBuilder.trimToSize();
			return strBuilder.toString();

		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return "";
		}
	}
	/**
	 * Copies the raw eula resource one byte at a time. ByteArrayOutputStream.toString decodes
	 * those bytes with the platform default charset. On a read error, the bytes read so far are
	 * returned.
	 */
	public static String readEulaTxt(){

		InputStream myInputStream;
		myInputStream = MainApplication.getInstance().getResources().openRawResource(R.raw.eula);
		ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();

		try {
			int b = myInputStream.read();
			while (b != -1) {
				byteArrayOutputStream.write(b);
				b = myInputStream.read();
			}
			myInputStream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		try {
			myInputStream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return byteArrayOutputStream.toString();
	}

	/**
	 * Cuts bitmap to square bitmap and resizes it to 512X512 if it is wider than that
	 * @param photo source bitmap
     * @return cropped and resized bitmap
     */
	public static Bitmap cropImage(Bitmap photo){
		Bitmap dstBmp;
		if (photo.getWidth() >= photo.getHeight()){
			dstBmp = Bitmap.createBitmap(
					photo,
					photo.getWidth()/2 - photo.getHeight()/2,
					0,
					photo.getHeight(),
					photo.getHeight()
			);
		}else{
			dstBmp = Bitmap.createBitmap(
					photo,
					0,
					photo.getHeight()/2 - photo.getWidth()/2,
					photo.getWidth(),
					photo.getWidth()
			);
		}
		dstBmp = resizeImage(dstBmp);
		return dstBmp;

	}
	/**
	 * Acts only when width exceeds 512, and scales width and height each to exactly 512. The
	 * aspect ratio is therefore kept only for square input, as cropImage supplies. A tall image
	 * 400 wide is returned unchanged.
	 */
	public static Bitmap resizeImage(Bitmap bm) {
		int width = bm.getWidth();
		int height = bm.getHeight();
		if (width > 512) {
			float scaleWidth = (float)512 / width;
			float scaleHeight = (float)512 / height;
			// CREATE A MATRIX FOR THE MANIPULATION
			Matrix matrix = new Matrix();
			// RESIZE THE BIT MAP
			matrix.postScale(scaleWidth, scaleHeight);

			// "RECREATE" THE NEW BITMAP
			bm = Bitmap.createBitmap(
					bm, 0, 0, width, height, matrix, false);
			// Logs the size before scaling; the result is always 512×512 here.
			tsLog.e("", "resizeImage width : " + width +"     height : "+height);

		}
		return bm;
	}

    /**
     * Copy a file from inputPath, either from the assets directory (path starting with "assets/") or from disk.
     * @param inputPath Path starting with "assets/" for assets, otherwise a file path
     * @param outputPath Absolute path
     * @param mode Copy or move.
     */
    public static void copyFileToLocal(String inputPath, String outputPath, FileProcessMode mode, FileCopyCallback cb)
    {
	    boolean doCopy = true;
	    if(cb != null)
		    doCopy = cb.preCopy(inputPath, outputPath);
	    if(!doCopy)
	    	return;
        boolean isAssets = inputPath.substring(0, assetsPrefixLen).equals(assetsPrefix);

        File fp = null;
        try
        {
            InputStream inputStream;
            if(isAssets)
            {
                // From here inputPath no longer has the "assets/" prefix, so postCopy receives the
                // stripped path for assets.
                inputPath = inputPath.substring(assetsPrefixLen, inputPath.length());
                inputStream = FileManager.openAssetsInputStream(MainApplication.getInstance(), inputPath);
            }
            else
            {
                fp = FileManager.newFile(inputPath);
                inputStream = FileManager.newFileInputStream(fp);
            }

            FileOutputStream outputStream = FileManager.newFileOutputStream(outputPath);

            byte[] buffer = new byte[8192];
            int length;
            // Copies in 8 KB chunks until the read result is no longer positive.
            while((length = FileManager.inputStreamRead(inputStream, buffer)) > 0)
            {
                FileManager.outputStreamWrite(outputStream, buffer, 0, length);
            }
            FileManager.inputStreamClose(inputStream);
            FileManager.outputStreamFlush(outputStream);
            FileManager.outputStreamClose(outputStream);
	        if(cb != null)
		        cb.postCopy(inputPath, outputPath);

            // fp is set only for disk sources, so MOVE deletes the source file only after it has
            // been fully copied.
            if((fp != null) && (mode == FileProcessMode.MOVE))
            {
                boolean sd = FileManager.delete(fp);
                if(!sd)
                {
                    tsLog.e(TAG, "Failed to delete file: " + fp.getAbsolutePath());
                }
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Copies a folder from 'pathFrom' to 'pathTo' (copies from assets if required;
     * deletes the source folder in MOVE mode if it is not in assets).
     * @param pathFrom A path starting with "assets/" if the folder is in assets.
     * @param pathTo Destination path; paths not starting with "/" are prefixed with FileManager.getRootFilesDir()
     */
    public static void copyFolderToLocal(String pathFrom, String pathTo)
    {
        // Copies without deleting anything and without callbacks.
        copyFolderToLocal(pathFrom, pathTo, FileProcessMode.COPY, null);
    }
    public static void copyFolderToLocal(String pathFrom, String pathTo, FileProcessMode mode)
    {
        copyFolderToLocal(pathFrom, pathTo, mode, null);
    }
    /**
     * Example: pathTo "modules/a" becomes getRootFilesDir() + "/modules/a". Exceptions, including
     * those from recursive calls, are printed and not rethrown.
     */
    public static void copyFolderToLocal(String pathFrom, String pathTo, FileProcessMode mode, FileCopyCallback cb)
    {
        try
        {
            File dirTo;
            if(!pathTo.startsWith("/"))
            {
                pathTo = FileManager.getRootFilesDir() + "/" + pathTo;
                dirTo = FileManager.newFile(pathTo);
            }
            else
            {
                dirTo = FileManager.newFile(pathTo);
            }

            // Unlike in copyFileToLocal, a pathFrom shorter than seven characters throws inside
            // the try here, so it is only printed.
            boolean pathFromIsAssets = pathFrom.substring(0, assetsPrefixLen).equals(assetsPrefix);

            // Make the destination folder if it does not already exist.
            FileManager.mkdirs(dirTo);
            // The destination folder is created and opened up before anything is copied into it,
            // including when the source later turns out to be missing or empty.
            FileManager.setReadable(dirTo, true);
            FileManager.setWritable(dirTo, true);

            String[] fileList;
            File dirFrom = null;
            if(pathFromIsAssets)
            {
                pathFrom = pathFrom.substring(assetsPrefixLen, pathFrom.length());
                fileList = MainApplication.getInstance().getAssets().list(pathFrom);
            }
            else
            {
                dirFrom = FileManager.newFile(pathFrom);
                fileList = dirFrom.list();
                // A missing source folder stops the copy after the destination folder has already
                // been made.
                if(!dirFrom.exists())
                {
                    tsLog.w(TAG, "fromPath "+pathFrom+" does not exist.");
                    return;
                }
            }
            // An empty source returns here, so in MOVE mode an empty disk folder is not deleted.
            if(fileList.length == 0)
            {
                tsLog.w(TAG, "fromPath "+pathFrom+" exists but is empty.");
                return;
            }
            for(String filename : fileList)
            {
                // The prefix is put back so the nested call again recognises an asset path.
                String fileFrom = (pathFromIsAssets?assetsPrefix:"") + pathFrom + "/" + filename;
                String fileTo = dirTo.getAbsolutePath() + "/" + filename;
                // The choice is made by name only: "logo.png" is copied as a file, and "fonts" is
                // walked as a folder.
                if(filename.contains("."))
                {
                    copyFileToLocal(fileFrom, fileTo, mode, cb);
                }
                else
                {
                    copyFolderToLocal(fileFrom, fileTo, mode, cb);
                }
            }
            // Runs after every child has been handled, so in MOVE mode the source folder is
            // deleted after its contents.
            if((dirFrom != null) && (mode == FileProcessMode.MOVE))
            {
                boolean sd = FileManager.delete(dirFrom);
                if(!sd)
                {
                    tsLog.e(TAG, "Failed to delete folder: " + dirFrom.getAbsolutePath());
                }
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Walks the whole tree. Every child is enabled or disabled, and the walk also goes down into
     * scroll views, which additionally get their scrolling switched.
     */
    public static void enableViewGroup(ViewGroup aViewGroup, boolean aEnabled) {
        int childCount = aViewGroup.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = aViewGroup.getChildAt(i);
            view.setEnabled(aEnabled);
            // CFScrollView is tested first and uses its own enableScrolling. Other ScrollViews are
            // blocked through a touch listener.
            if(view instanceof CFScrollView){
                ((CFScrollView)view).enableScrolling(aEnabled);
            }
            else if(view instanceof ScrollView){
                if(aEnabled){
                    ((ScrollView)view).setOnTouchListener(null);
                }
                else{
                    ((ScrollView)view).setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            // Consuming every touch keeps the ScrollView from scrolling while it
                            // is disabled.
                            return true;
                        }
                    });

                }
                // When disabling, this asks the parent not to intercept touches, so those touches
                // still reach the consuming listener.
                view.getParent().requestDisallowInterceptTouchEvent(!aEnabled);
            }
            if (view instanceof ViewGroup)
            {
                enableViewGroup((ViewGroup) view, aEnabled);
            }
        }
    }

    // pass the full file path
    public static String loadFileAsString(String path)
    {
        String txt = "";
        try
        {
            File f = new File(path);
            if (!f.exists())
            {
                return null;
            }
            FileInputStream fin = new FileInputStream(f);
            // Read the String from the file
            txt = readTextFile(fin);
            fin.close();
        }
        catch (IOException e)
        {
            tsLog.e(TAG, e.getMessage());
        }
        return txt;
    }

    /**
     * Decodes as UTF-8 and joins lines with no separator, so "a\nb" becomes "ab". The stream is
     * not closed here; loadFileAsString closes it. Errors are logged and give what was read so
     * far.
     */
    public static String readTextFile(FileInputStream inputStream)
    {
        String outputString = "";

        int BUFFER_SIZE = 8192;
        try
        {
            BufferedReader br = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"), BUFFER_SIZE);
            String str;
            while ((str = br.readLine()) != null)
            {
                outputString += str;
            }
        }
        catch (Exception e)
        {
            tsLog.e(TAG, e.getMessage());
        }
        return outputString;
    }

    /**
     * A replacement for View#setBackgroundDrawable which is deprecated in Jellybean+.
     */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	public static void setBackground(View v, Drawable d)
    {
        if(d == null)
        {
            // Resource id 0 removes any background.
            v.setBackgroundResource(0);
        }
        else
        {
            // setBackground exists only from Jelly Bean on, so older releases use the deprecated
            // call.
            if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
            {
                v.setBackgroundDrawable(d);
            }
            else
            {
                v.setBackground(d);
            }
        }
    }
    /**
     * FileWriter replaces any existing file and uses the platform default charset. An IOException
     * is printed, not rethrown.
     */
    public static void writeTextFile(String data, String dirname, String filename)
    {
        try
        {
            File outputFile = new File(dirname, filename);
            Writer writer = new BufferedWriter(new FileWriter(outputFile));
            writer.write(data);
            writer.close();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
    }
    /**
     * Unlike the copy helpers, errors are thrown to the caller. The zip stream is closed in every
     * case, and each output file is closed after its entry.
     */
    public static void unzip(File zipFile, File targetDirectory) throws IOException
    {
        ZipInputStream zis = new ZipInputStream(new BufferedInputStream(new FileInputStream(zipFile)));
        try
        {
            ZipEntry zipEntry;
            int count;
            byte[] buffer = new byte[8192];
            String canonicalTarget = targetDirectory.getCanonicalPath();
            while ((zipEntry = zis.getNextEntry()) != null)
            {
                File file = new File(targetDirectory, zipEntry.getName());
                // reject entries that would be written outside the target directory
                String canonicalPath = file.getCanonicalPath();
                // Compares canonical paths, which resolves ".." and links. Example: with target
                // /d/x, the entry "../y" resolves to /d/y and is rejected. Adding the separator
                // also stops /d/xy from passing as a child of /d/x.
                if (!canonicalPath.equals(canonicalTarget) && !canonicalPath.startsWith(canonicalTarget + File.separator))
                    throw new IOException("Zip entry outside target directory: " + zipEntry.getName());
                // For a file entry its parent folder is created, so archives without separate
                // directory entries still unpack.
                File dir = zipEntry.isDirectory() ? file : file.getParentFile();
                if (!dir.isDirectory() && !dir.mkdirs())
                    throw new FileNotFoundException("Failed to ensure directory: " + dir.getAbsolutePath());
                if (zipEntry.isDirectory())
                    continue;
                FileOutputStream fout = new FileOutputStream(file);
                try
                {
                    // zis.read returns -1 at the end of the current entry, not the end of the
                    // archive.
                    while ((count = zis.read(buffer)) != -1)
                        fout.write(buffer, 0, count);
                }
                finally
                {
                    fout.close();
                }
            }
        }
        finally
        {
            zis.close();
        }
    }

    /**
     * A null view is ignored. Otherwise the view's parent must be an AnimatingRelativeLayout and
     * the view a ViewGroup, or a ClassCastException is thrown.
     */
    public static void slideEffectOnView(boolean isOpen, View currentView)
    {
        if(currentView != null)
        {
            AnimatingRelativeLayout rootView = ((AnimatingRelativeLayout) currentView.getParent());
            rootView.setMessageView((ViewGroup) currentView);
            rootView.setAnimatingOut(isOpen);
        }
    }

    public static String getUpperCaseFromResources(Context context, int res)
    {
        String resourceString = context.getString(res);
        // toUpperCase with no argument uses the device's default locale.
        return resourceString.toUpperCase();
    }
}
