/*
 * Runs on the thread whose Looper it was created on and turns ImageDownloadTask's messages into
 * ImageLoaderCallback calls: 256 reports start, 257 reports failure with the Throwable in msg.obj,
 * and 258 delivers the bitmap. On success the bitmap goes into the loader's memory cache under the
 * URL, and a file copy is written under AppConfig's root folder, named by the URL's last path
 * segment, unless one is already there. A null callback only skips notifications; caching still
 * happens.
 */
package unnamed;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.quavavel.cxrate.AppConfig;
import com.quavavel.cxrate.development.Loger;
import com.quavavel.cxrate.view.async.ImageLoader;
import com.quavavel.cxrate.view.async.ImageLoader.ImageLoaderCallback;

import java.io.File;

    public final class ImageLoadHandler extends Handler
    {
       final ImageLoader loader;
      private ImageLoaderCallback callback;

	private String url;

      private ImageLoadHandler(ImageLoader loader, String url, ImageLoaderCallback callback)
      {
    	  super();
    	  this.loader = loader;
    	  this.url=url;
          this.callback = callback;
      }

      /**
       * The byte parameter only selects this package-visible constructor; its value is not used.
       */
      ImageLoadHandler(ImageLoader loader, String url, ImageLoaderCallback callback, byte ignored)
      {
    	  this(loader, url, callback);
      }

      public final void handleMessage(Message msg)
      {
        switch (msg.what)
        {
        // Unknown codes go to the base Handler.
        default:
          super.handleMessage(msg);
          
          return;
        case 256:
          if (this.callback != null)
          {
            this.callback.onImageLoadingStarted(this.loader);
          }
          return;
        case 257:
          if (this.callback != null) {
            this.callback.onImageLoadingFailed(this.loader, (Throwable)msg.obj);
          }
          return;
        case 258:
          Bitmap picture = (Bitmap)msg.obj;
          // The memory cache entry is stored before the null-URL check, so it is written for every
          // success.
          ImageLoader.getMemoryCache().put(this.url, picture);
        
          if(this.url!=null ) {
        	  String filename = Uri.parse(this.url).getLastPathSegment();
              
        	  String fullPath = AppConfig.getFolderRoot() + "/" + filename;
        	  
              
              File fileToPutInCache = new File (fullPath);

              // An existing file only gets its modification time refreshed and is not rewritten;
              // otherwise putFile writes the bitmap to that path.
              if (fileToPutInCache.exists()) {
              	fileToPutInCache.setLastModified(System.currentTimeMillis());
                  Loger.i(ImageLoader.getLogTag(), "UPDATE IMAGE TO SD CARD. filename=" + fullPath);

                 } else {
              	loader.putFile(fullPath, picture);
              }

        	  }
          
          // The callback hears of success only after both caches are updated.
          if (this.callback != null)
          {
            this.callback.onImageLoadingEnded(this.loader, picture);
            return;
          }return;
        }
        
      }
    }
