/*
 * Fetches one image on a worker thread and reports the result through an ImageLoadHandler using
 * message codes 256 for started, 257 for failed and 258 for done. A local copy under AppConfig's
 * root folder, named by the URL's last path segment, is used when it exists. Otherwise the image
 * is decoded from the app assets for asset URLs or from a stream opened on the URL. An optional
 * ImageProcessor may then replace the bitmap. Every exception is captured rather than thrown, so
 * exactly one failure or success message follows the start message.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Message;
import android.text.TextUtils;

import com.quavavel.cxrate.AppConfig;
import com.quavavel.cxrate.development.Loger;
import com.quavavel.cxrate.view.async.ImageLoader;
import com.quavavel.cxrate.view.async.ImageLoader.ImageLoaderCallback;
import com.quavavel.cxrate.view.async.ImageProcessor;

import java.io.File;
import java.io.InputStream;
import java.net.URL;

	 public final class ImageDownloadTask implements Runnable
	  {
		 final ImageLoader loader;

		 private String url;

		 private BitmapFactory.Options options;

		 private ImageProcessor processor;
	    private ImageLoadHandler handler;

	    public ImageDownloadTask(ImageLoader loader, String url, ImageLoaderCallback callback, ImageProcessor processor, BitmapFactory.Options options)
	    {
	    	this.loader = loader;
	      this.url=url;
	      // The handler is built here, on the thread that creates the task, and it binds to that
	      // thread's Looper; so create the task on a Looper thread such as the UI thread, and
	      // callbacks arrive there while run executes elsewhere.
	      this.handler = new ImageLoadHandler(this.loader, url, callback, (byte) 0);
	      this.processor = processor;
	      this.options = options;
	    }
	    
	    public final void run()
	    {
	    	Bitmap bitmap=null;
	    	Exception error = null;
	      // 10 is the platform's background priority, so decoding yields to the UI thread.
	      android.os.Process.setThreadPriority(10);
	      // The start message goes out before any checks, so even an empty URL reports started and
	      // then failed.
	      this.handler.sendMessage(Message.obtain(this.handler, 256));
	      try
	      {
	        if (TextUtils.isEmpty(this.url)) {
	          throw new Exception("The given URL cannot be null or empty");
	        }
	        // For a URL whose last path segment is a.png, the cache path becomes the root folder
	        // followed by /a.png; URLs with the same last segment share one file.
	        String fileName = Uri.parse(this.url).getLastPathSegment();
	        String filePath = AppConfig.getFolderRoot() + "/" + fileName;
	        File file = new File (filePath);
	        if (file.exists()) {
	        	// Touching the modification time records the file as recently used.
	        	file.setLastModified(System.currentTimeMillis());
	            Loger.i(ImageLoader.getLogTag(), "UPDATE IMAGE TO SD CARD. filename=" + filePath);
	            bitmap = ImageLoader.getBitmapFromLocalPath(filePath);
	        } else {
	        	if (this.url.startsWith("file:///android_asset/"))
	        	{
	        	 // The asset prefix is stripped so the remaining text is a path relative to the
	        	 // assets folder.
	        	 final InputStream stream = ImageLoader.getAssets().open(url.replaceFirst("file:///android_asset/", ""));
	           try {
	           // Caller-supplied decode options win; a null options object falls back to the
	           // loader's shared defaults.
	           bitmap = BitmapFactory.decodeStream(stream, null, this.options == null ? ImageLoader.getDecodeOptions() : this.options);	
	           } finally {
	        	 stream.close();
	           }
	        	} else {	        	
		          final InputStream stream = new URL(this.url).openStream();
		          try {
		          bitmap = BitmapFactory.decodeStream(stream, null, this.options == null ? ImageLoader.getDecodeOptions() : this.options);
		          } finally {
		        	  stream.close();
		          }
	        	}
	        }
	        if ((this.processor != null) && (bitmap != null))
	        {
	          Bitmap processed = this.processor.processImage(bitmap);
	          // A processor returning null keeps the unprocessed bitmap rather than losing the
	          // image.
	          if (processed != null) {
	        	  bitmap = processed;
	          }
	        }
	      }
	      catch (Exception exception)
	      {
	    	  error = exception;
	      }
	    
	      // A null bitmap with no exception means decodeStream could not decode the data, so a
	      // generic exception is sent to keep the failure callback's error non-null.
	      if (bitmap == null) {
	        this.handler.sendMessage(Message.obtain(this.handler, 257, 
	          error == null ? new Exception("Skia image decoding failed") : error));
	      } else {
	        this.handler.sendMessage(Message.obtain(this.handler, 
	          258, bitmap));
	      }
	    }
	  }
