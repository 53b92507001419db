/*
 * Appends debug lines to /sdcard/error.txt, each ending in CRLF. Both trace methods add a
 * "yyyy-MM-dd HH:mm:ss " prefix, while trace1 writes the text as given.
 */
package com.beltania.moodshow;

import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DebugTracer {

	
	public static void trace(Exception e){
		try{
			String log=e.toString();
			FileWriter fw=new FileWriter("/sdcard/error.txt",true);
		    Date date = new Date();// 得到当前系统时间
		    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss ");// 将当前时间格式化为年-月-日 时:分:秒
		    log=format.format(date)+log;
			fw.write(log);
			fw.write("\r\n");
			fw.close();
		}catch(Exception e1){
			// 写文件失败时不再递归调用自身
			e1.printStackTrace();
		}
	}
	
	public static void trace(String log){
		try{
			FileWriter fw=new FileWriter("/sdcard/error.txt",true);
		    Date date = new Date();// 得到当前系统时间
		    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss ");// 将当前时间格式化为年-月-日 时:分:秒
		    log=format.format(date)+log;
			fw.write(log);
			fw.write("\r\n");
			fw.close();
		}catch(Exception e1){
			// A write failure here is logged through trace(Exception), whose own failures only
			// print a stack trace.
			DebugTracer.trace(e1);
		}
	}
	
	public static void trace1(String log){
		try{
			FileWriter fw=new FileWriter("/sdcard/error.txt",true);
			fw.write(log);
			fw.write("\r\n");
			fw.close();
		}catch(Exception e){
			DebugTracer.trace(e);
		}
	}
}
