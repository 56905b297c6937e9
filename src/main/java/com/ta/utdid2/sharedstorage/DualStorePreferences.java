/*
 * Mirrors one key-value store in a SharedPreferences file and in a DiskStore under a directory on
 * external storage. The constructor checks the storage state, opens the external copy and
 * overwrites one copy with the other, comparing timestamps under "t", or under "t2" when
 * localFirst is set. putString and remove stage changes in both editors. commit writes them,
 * stamps "t" with the current time unless localFirst is set, and reopens the stores. getString
 * reads the local value first and falls back to the external one.
 */
package com.ta.utdid2.sharedstorage;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import com.ta.utdid2.common.utils.StringUtils;
import logging.LogUtil;

import java.io.File;
import java.util.Iterator;
import java.util.Map.Entry;

public class DualStorePreferences {
	
	private String spName="";
	private String storeDir="";
	
	private boolean readOnly=false;
	/**
	 * Set from the storage state in the constructor; only externalWritable gates creation of the
	 * external editor.
	 */
	private boolean externalMounted=false;
	private boolean externalWritable=false;

	private SharedPreferences localPrefs=null;
	private DiskStore externalPrefs=null;
	/**
	 * Both editors are created lazily by prepareEditors and reused for every put until commit.
	 */
	private SharedPreferences.Editor localEditor=null;
	private DiskStore.DiskStoreEditor externalEditor=null;
	private Context mContext=null;
	/**
	 * Also assigned as a side effect of openExternalStore.
	 */
	private ExternalStore externalStore=null;
	private boolean localFirst=false; 


	public DualStorePreferences(Context context,String storeDir,String spName,boolean readOnly,boolean localFirst) {
		this.readOnly=readOnly;
		this.localFirst=localFirst;
		this.spName=spName;
		this.storeDir=storeDir;
		mContext=context;
		long localTs=0;
		if(mContext!=null){
			localPrefs=mContext.getSharedPreferences(spName, 0);
			// Local "t" timestamp; it stays 0 when no context is given.
			localTs=localPrefs.getLong("t", 0);
		}
		
		String state=null;
		try{
			// A failure is logged and leaves state null, which is handled below as not mounted.
			state=Environment.getExternalStorageState(); 
		}catch(Exception e){
			LogUtil.printStackTrace(e);
		}
		if(!StringUtils.isEmpty(state)){
			// MEDIA_MOUNTED means readable and writable, MEDIA_MOUNTED_READ_ONLY readable only;
			// any other or empty state means neither.
			if(state.equals(Environment.MEDIA_MOUNTED)){
				externalWritable=true;
				externalMounted=true;
			}else if(state.equals(Environment.MEDIA_MOUNTED_READ_ONLY)){
				externalMounted=true;
				externalWritable=false;
			}else{
				externalWritable=false;
				externalMounted=false;
			}
		}else{
			externalWritable=false;
			externalMounted=false;
		}
		long externalTs=0;
		
		// sync the store with the newer timestamp into the other one
		if((externalMounted||externalWritable)&&(mContext!=null)&&(!StringUtils.isEmpty(storeDir))){
			// Reached only with a context, a non-empty directory name and storage that is at least
			// readable.
			externalStore=this.openExternalStore(storeDir);
			if(externalStore!=null){
				try{
					externalPrefs=externalStore.open(spName, 0);
					externalTs=externalPrefs.getLong("t", 0);
					// With localFirst the "t2" values decide. The smaller nonzero one overwrites
					// the other, a zero side is overwritten by a nonzero one, and equal values
					// copy local outward. Example: local 100 and external 200 copy local to
					// external.
					if(localFirst){
						long localTs2=localPrefs.getLong("t2", 0);
						// localTs now holds the local "t2", so the check after this block compares
						// "t2" values.
						localTs=localTs2;
						long externalTs2=externalPrefs.getLong("t2", 0);
						try{
							if((localTs2<externalTs2)&&(localTs2>0)){
								this.copyPrefsToExternal(localPrefs, externalPrefs);
								// Reopened after the copy so the field reads the data just
								// written; the same applies to localPrefs after copying the other
								// way.
								externalPrefs=externalStore.open(spName, 0);
							}else if((localTs2>externalTs2)&&(externalTs2>0)){
								this.copyExternalToPrefs(externalPrefs, localPrefs);
								localPrefs=mContext.getSharedPreferences(spName, 0);
							}else if((localTs2==0)&&(externalTs2>0)){
								this.copyExternalToPrefs(externalPrefs, localPrefs);
								localPrefs=mContext.getSharedPreferences(spName, 0);
							}else if((externalTs2==0)&&(localTs2>0)){
								this.copyPrefsToExternal(localPrefs, externalPrefs);
								externalPrefs=externalStore.open(spName, 0);
							}else if(localTs2==externalTs2){
								this.copyPrefsToExternal(localPrefs, externalPrefs);
								externalPrefs=externalStore.open(spName, 0);
							}
						}catch(Exception e){
						}
						// Any exception from the copies above is swallowed, leaving the stores as
						// opened.
						externalTs=externalTs2;
					}else{
						// Without localFirst the larger "t" wins and a tie copies local outward.
						// Example: local 500 and external 300 overwrite external with local.
						if(localTs>externalTs){
							this.copyPrefsToExternal(localPrefs, externalPrefs);
							externalPrefs=externalStore.open(spName, 0);
						}else if(localTs<externalTs){
							this.copyExternalToPrefs(externalPrefs, localPrefs);
							localPrefs=mContext.getSharedPreferences(spName, 0);
						}else if(localTs==externalTs){
							this.copyPrefsToExternal(localPrefs, externalPrefs);
							externalPrefs=externalStore.open(spName, 0);
						}
					}
				}catch(Exception e){
				}
			}
		}
		
		// Stamps "t2" with the current time in both stores when the compared timestamps differ or
		// are both 0. With localFirst this happens only when both are 0, for example local 0 and
		// external 0.
		if(localTs!=externalTs||(localTs==0&&externalTs==0)){
			long currTime=System.currentTimeMillis();
			if((!localFirst)||(localFirst&&localTs==0&&externalTs==0)){
				if(localPrefs!=null){
					SharedPreferences.Editor editor=localPrefs.edit();
					editor.putLong("t2", currTime);
					editor.commit();
				}
				try{
					if(externalPrefs!=null){
						DiskStore.DiskStoreEditor em=externalPrefs.edit();
						em.putLong("t2", currTime);
						em.commit();
					}
				}catch(Exception e){
					
				}	
			}
		}
	}
	
	private ExternalStore openExternalStore(String storeDir){
		File externalDir=getExternalDir(storeDir);
		if(externalDir!=null){
			// Assigns the field as well as returning it, so later reopens in commit use this
			// store.
			externalStore=new ExternalStore(externalDir.getAbsolutePath());
			return externalStore;
		}
		return null;
	}
	
	private File getExternalDir(String storeDir){
		File sdcardDir= Environment.getExternalStorageDirectory();
        if(sdcardDir!=null){
	        // Path is the external storage root, a separator, then storeDir; the directory is
	        // created if missing.
	        String strDir=String.format("%s%s%s", sdcardDir.getAbsolutePath(),File.separator,storeDir);
			File file=new File(strDir);
			if(!file.exists()){
				file.mkdirs();
			}
			return file;
        }
        return null;
	}
	
	private void copyPrefsToExternal(SharedPreferences localPrefs,DiskStore externalPrefs){
		if((localPrefs==null)||(externalPrefs==null)){
			return;
		}
		DiskStore.DiskStoreEditor em=externalPrefs.edit();
		if(em!=null){
			String key;
			Object value;
			
			// Clearing first makes the target hold exactly the source's String, int, long, float
			// and boolean entries; values of any other type are not copied.
			em.clear();
			Iterator<? extends Entry<String, ?>> it= localPrefs.getAll().entrySet().iterator();
			Entry<String, ?> e;
			while (it.hasNext()) {
				e = it.next();
				key=e.getKey();
				value=e.getValue();
				if(value instanceof String){
					em.putString(key, (String)value);
				}else if(value instanceof Integer){
					em.putInt(key, (Integer)value);
				}else if(value instanceof Long){
					em.putLong(key, (Long)value);
				}else if(value instanceof Float){
					em.putFloat(key, (Float)value);
				}else if(value instanceof Boolean){
					em.putBoolean(key, (Boolean)value);
				}
			}
			em.commit();
		}
	}
	
	private void copyExternalToPrefs(DiskStore externalPrefs,SharedPreferences localPrefs){
		if((externalPrefs==null)||(localPrefs==null)){
			return;
		}
		SharedPreferences.Editor em=localPrefs.edit();
		if(em!=null){
			String key;
			Object value;
			
			// Same exact-copy rule in the opposite direction, external into local.
			em.clear();
			Iterator<? extends Entry<String, ?>> it= externalPrefs.getAll().entrySet().iterator();
			Entry<String, ?> e;
			while (it.hasNext()) {
				e = it.next();
				key=e.getKey();
				value=e.getValue();
				if(value instanceof String){
					em.putString(key, (String)value);
				}else if(value instanceof Integer){
					em.putInt(key, (Integer)value);
				}else if(value instanceof Long){
					em.putLong(key, (Long)value);
				}else if(value instanceof Float){
					em.putFloat(key, (Float)value);
				}else if(value instanceof Boolean){
					em.putBoolean(key, (Boolean)value);
				}
			}
			em.commit();
		}
	}
	
	/**
	 * When the external store reports not valid, all staged edits are committed. Returns isValid,
	 * or false with no external store.
	 */
	private boolean ensureExternalCommitted(){
		if(externalPrefs!=null){
			boolean isValid=externalPrefs.isValid();
			if(!isValid){
				this.commit();
			}
			return isValid;
		}
		return false;
	}
	
	private void prepareEditors(){
		if(localEditor==null&&localPrefs!=null){
			localEditor=localPrefs.edit();
		}
		// The external editor is made only if storage was writable at construction.
		if(externalWritable){
			if(externalEditor==null&&externalPrefs!=null){
				externalEditor=externalPrefs.edit();
			}
		}
		this.ensureExternalCommitted();
	}
	
	public void putString(String key,String value){
		// Empty keys and the reserved key "t" are ignored; changes stay staged until commit.
		if((!StringUtils.isEmpty(key))&&(!key.equals("t"))){
			this.prepareEditors();
			if(localEditor!=null){
				localEditor.putString(key, value);
			}
			if(externalEditor!=null){
				externalEditor.putString(key, value);
			}
		}
	}
	
	public void remove(String key){
		if((!StringUtils.isEmpty(key))&&(!key.equals("t"))){
			this.prepareEditors();
			if(localEditor!=null){
				localEditor.remove(key);
			}
			if(externalEditor!=null){
				externalEditor.remove(key);
			}
		}
	}

	public boolean commit(){
		long currentTs=System.currentTimeMillis();
		boolean ltReturn=true;
		boolean etReturn=true;
		if(localEditor!=null){
			if(!localFirst){
				if(localPrefs!=null){
					// Without localFirst every commit stamps "t" with the current time, which the
					// constructor compares on the next start.
					localEditor.putLong("t", currentTs);
				}
			}
			ltReturn=localEditor.commit();
		}
		if(localPrefs!=null&&mContext!=null){
			// Reloads the local prefs so later reads see the committed values.
			localPrefs=mContext.getSharedPreferences(spName, 0);
		}

		String state=null;
		try{
			state=Environment.getExternalStorageState();
		}catch(Exception e){
			LogUtil.printStackTrace(e);
		}
		if(!StringUtils.isEmpty(state)){
			if(state.equals(Environment.MEDIA_MOUNTED)){
				// If storage is mounted now but no external store was opened at construction, it
				// is opened here and filled from local, or local is filled from it under
				// localFirst. The staged external edits are not committed in this case and
				// etReturn stays true.
				if(externalPrefs==null){
					ExternalStore externalStore=openExternalStore(storeDir);
					if(externalStore!=null){
						externalPrefs=externalStore.open(spName, 0);
						if(!localFirst){
							this.copyPrefsToExternal(localPrefs, externalPrefs);
						}else{
							this.copyExternalToPrefs(externalPrefs, localPrefs);
						}
						externalEditor=externalPrefs.edit();
					}
				}else if(externalEditor!=null){
					etReturn=externalEditor.commit();
				}
			}
			// Reopens the external store after writing so reads see the new data; when read-only,
			// this happens only if it was already open.
			if(state.equals(Environment.MEDIA_MOUNTED)||(state.equals(Environment.MEDIA_MOUNTED_READ_ONLY)&&externalPrefs!=null)){
				try{
					if(externalStore!=null){
						externalPrefs=externalStore.open(spName, 0);
					}
				}catch(Exception e){
				}
			}
		}
		// True only when both commits succeed; a store without an editor counts as success.
		return ltReturn&&etReturn;
	}

	public String getString(String key){
		this.ensureExternalCommitted();
		if(localPrefs!=null){
			// A non-empty local value wins. An empty local value falls through to the external
			// one, and "" is returned when neither store has the key.
			String strText=localPrefs.getString(key, "");
			if(!StringUtils.isEmpty(strText)){
				return strText;
			}
		}
		if(externalPrefs!=null){
			return externalPrefs.getString(key, "");
		}
		return "";
	}
}
