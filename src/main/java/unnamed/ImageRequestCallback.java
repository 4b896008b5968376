/*
 * Adapts ImageLoader callbacks to an ImageRequest's listener. Start is forwarded whenever a
 * listener exists. End and failure are forwarded only when a listener exists and the request is
 * not cancelled. The request is released after end or failure, so each request is released once
 * per load.
 */
package unnamed;

import android.graphics.Bitmap;

import com.quavavel.cxrate.view.async.ImageLoader;
import com.quavavel.cxrate.view.async.ImageLoader.ImageLoaderCallback;
import com.quavavel.cxrate.view.async.ImageRequest;

 public final class ImageRequestCallback implements ImageLoaderCallback
  {
    final ImageRequest request;

	public ImageRequestCallback(ImageRequest request, byte ignored)
    {
      this(request);
    }

    private ImageRequestCallback(ImageRequest request)
    {
    	this.request = request;
    }

  
    
  
    public final void onImageLoadingStarted(ImageLoader loader)
    {
      if (ImageRequest.getListener(this.request) != null) {
        ImageRequest.getListener(this.request).onImageRequestStarted(this.request);
      }
    }
	  
	  
	  
	  
    public final void onImageLoadingEnded(ImageLoader loader, Bitmap bitmap)
    {
      // A cancelled request still completes its load, but its listener hears nothing.
      if ((ImageRequest.getListener(this.request) != null) && (!this.request.isCancelled())) {
        ImageRequest.getListener(this.request).onImageRequestEnded(this.request, bitmap);
      }
      // The release runs outside the check, so cancelled or listener-less requests are released
      // too.
      ImageRequest.releaseRequest(this.request);
    }

    public final void onImageLoadingFailed(ImageLoader loader, Throwable error)
    {
      if ((ImageRequest.getListener(this.request) != null) && (!this.request.isCancelled())) {
        ImageRequest.getListener(this.request).onImageRequestFailed(this.request, error);
      }
      ImageRequest.releaseRequest(this.request);
    }
    
  }
