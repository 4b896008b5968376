/*
 * Sorts File objects by last-modified time, oldest first: times 1000 and 2000 compare as -1,
 * reversed as 1, and equal times as 0.
 */
package unnamed;

import java.io.File;
import java.util.Comparator;

	public final class FileModifiedComparator implements Comparator
	{
	  public final int compare(Object lhs, Object rhs)
	  {
	    File firstFile = (File)lhs;
	    File secondFile = (File)rhs;
	    if(firstFile.lastModified() == secondFile.lastModified() ) return 0;
	    return (firstFile.lastModified() > secondFile.lastModified() )?1:-1;
	  }
	}
