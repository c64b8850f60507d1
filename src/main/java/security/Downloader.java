/*
 * Streams the content of a URL into a new file or an open FileOutputStream, copying through
 * buffered streams in chunks of a size the caller chooses.
 */
package security;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class Downloader {
	
	/**
	 * Nested finally blocks close the buffered output, buffered input and URL stream in that order
	 * even when a read, write or close throws; closing the buffered output also closes the passed
	 * stream. A bufferSize of 0 copies nothing, because read returns 0 at once.
	 */
	public static void download(URL url, FileOutputStream fileOutputStream, int bufferSize) throws IOException
	{
		// input stream to read the URL content
		InputStream inputStream = url.openStream();
	
		try 
		{
			BufferedInputStream bufferedInputStream = new BufferedInputStream(inputStream);
			try
			{
			// write the input stream to the file
			BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(fileOutputStream);
			try
			{
			byte[] buffer = new byte[bufferSize];
			int count;
			while ((count = bufferedInputStream.read(buffer)) > 0)
			{
				bufferedOutputStream.write(buffer, 0, count);
			}
			} finally {
			   bufferedOutputStream.close();
			}
			}	 finally {
					bufferedInputStream.close();
		
		}
		}
		finally	{
			inputStream.close();
		}
		}
	

	public static void download(URL url, File file, int bufferSize) throws IOException
	{
		// Refuses to overwrite: an existing file raises IllegalArgumentException before anything
		// is opened.
		if (file.exists()) throw new IllegalArgumentException(file.getAbsolutePath() + " already exists");
		
		FileOutputStream fileOutputStream = new FileOutputStream(file);
		try
		{
			download(url, fileOutputStream, bufferSize);
			fileOutputStream.flush();
		}
		finally
		{
			fileOutputStream.close();
		}
	}
	
	
	public static void main(String[] args) {
	
		try {
			java.net.URL url = new java.net.URL("http://blog.example/");
			File f = new File("/home/demo/Scrivania/blog.html");
			Downloader.download(url, f,4096);

		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

		
}
