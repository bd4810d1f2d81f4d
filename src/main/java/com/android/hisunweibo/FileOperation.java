/*
 * Wraps one file and deletes or renames it in place, acting only when it exists as a regular file
 * and otherwise returning false.
 */
package com.android.hisunweibo;

import java.io.File;

public class FileOperation {

	File file;
	
	public FileOperation(File f){
		file = f;
	}
	public boolean deleteFile(){
		if(file.exists() && file.isFile())
			return file.delete();
		else 
			return false;
	}
	
	public boolean reName(String newFileName){
		
		if(file.exists() && file.isFile()){
			File parent = file.getParentFile();
			File dir = new File(parent.getAbsoluteFile(), newFileName);
			return file.renameTo(dir);
		}else 
			return false;
		
	}
	
}
