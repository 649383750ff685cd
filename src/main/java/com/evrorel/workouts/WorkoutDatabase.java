/*
 * Manages two SQLite files for a workout app. MH.sqlite is a catalogue of workouts, exercises,
 * images and tips, copied from assets on first run. MHUser.sqlite holds history: sessions in
 * performance and sets in pdata. Two fields, mainDatabase and userDatabase, hold the open handles;
 * most methods open the handle they need, run raw queries, then close it and set the field back to
 * null, while the grouping queries read mainDatabase as their caller left it. A start method
 * returns a performance id, sets are inserted against it, and finishing either marks the row
 * finished or deletes it when no sets exist; a downloaded catalogue is written to a temp file,
 * adjusted, then moved into place by a shell command.
 */
package com.evrorel.workouts;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

/**
 * Extends SQLiteOpenHelper only to let getReadableDatabase and getWritableDatabase create files;
 * onCreate and onUpgrade do nothing, and every query goes through handles opened by full path.
 */
public final class WorkoutDatabase extends SQLiteOpenHelper{
	/**
	 * Every file path in this class is this fixed directory plus a file name.
	 */
	private static String databasePath = "/data/data/com.talvavio.MHLiteWorkouts/databases/";
	/**
	 * Catalogue name used for the asset copy, the existence check and openCurrentDatabase; the
	 * second constructor replaces it. openMainDatabase, the temp path and renameTempDatabase use
	 * the literal MH.sqlite instead.
	 */
	private String databaseName = "MH.sqlite";
	/**
	 * The user history file is only opened by path here; nothing in this class copies or creates
	 * it.
	 */
	private static String userDatabaseName = "MHUser.sqlite";
	/**
	 * Used for assets, private files, preferences and the telephony service; once clearContext
	 * sets it to null, any of those calls throws NullPointerException.
	 */
	private Context context;
	
	/**
	 * Shared catalogue handle. Which file it points at depends on the opener that ran first:
	 * openMainDatabase, openCurrentDatabase or openTempDatabase. Each opener does nothing while
	 * the field is non-null, so that first handle is reused until something closes it and resets
	 * it to null.
	 */
	private SQLiteDatabase mainDatabase;
	/**
	 * Shared user-history handle, opened by openUserDatabase and normally closed and nulled by the
	 * same method before it returns.
	 */
	private SQLiteDatabase userDatabase;
	
	/**
	 * Polled by the image download loops. cancelDownloads sets it and only resetCancelled clears
	 * it, so after a cancel every later download loop stops at its first row until resetCancelled
	 * runs.
	 */
	boolean cancelled = false;
	
	/*
	 * 
	 * 
	 * Constructor
	 * 
	 * 
	 */
	public WorkoutDatabase(Context ctx){
		// The helper is registered under MH.sqlite at version 1, matching the default
		// databaseName.
		super(ctx, "MH.sqlite", null, 1); 
		context = ctx;
	}
	
	public WorkoutDatabase(Context ctx,String name){
		// The helper name and databaseName both take the given name, so ensureDatabaseCopied
		// checks, creates and copies that file.
		super(ctx, name, null, 1); 
		databaseName = name;
		context = ctx;
	}
	/*
	 * 
	 * 
	 * On Upgrade is called when the database version changes. Currently an empty Overide.
	 * 
	 * 
	 */
	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion){
	}
	
	/*
	 * 
	 * 
	 * onCreate is a called if the SqliteDatabase does not exsist. Currently empty; the database is copied
	 * from the assets directory by ensureDatabaseCopied.
	 * 
	 *  
	 */
	@Override
	public final void onCreate(SQLiteDatabase db){
	}
	
	/*
	 * 
	 * 
	 * ensureDatabaseCopied: This checks if database is present. If it is not the getReadableDatabase() is called and the 
	 * database is copied from the assets directory.
	 * 
	 */

	public final void ensureDatabaseCopied() throws IOException{
		// The check opens the file, so a file that exists but fails to open as a database is
		// treated as missing and overwritten by the copy.
		if(!databaseExists()){
			// The helper call creates the databases directory and an empty file under the helper's
			// name, so the FileOutputStream in the copy has a folder to write into; the copy then
			// replaces that file's contents.
			this.getReadableDatabase();
			try { 
	    		copyDatabaseFromAssets();
				Log.v("DBHelper","Copied");
	        } catch (IOException e) {  
        		// Passed on to the caller, whose catch shows the error dialog for either file.
        		throw new IOException("Error copying database"); 
        	}
		}
	}
    
    /**
     * Returns true only if databasePath plus databaseName opens read-only; the probe handle is
     * closed at once, so nothing stays open.
     */
    private boolean databaseExists()
    {
        SQLiteDatabase checkDB = null;
        try {
        	String path = databasePath + databaseName;
        	Log.v("CHECKING",path);
        	checkDB = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READONLY);
        }
        catch (SQLiteException e) {
            // sqlite database does not exist yet.
        }
        if(checkDB != null){
            checkDB.close();
        }
        return checkDB != null;
    }

	/*
	 * 
	 * copyDatabaseFromAssets();
	 * 
	 * 
	 * prerequistes: a database is in the assets dir with the name specified by databaseName
	 * 
	 * actions: the database in the assets dir is copied to the databasePath with the same name
	 * 
	 * 
	 * 
	 */
	
	private void copyDatabaseFromAssets() throws IOException{
		//get the stream from  the assets dir of the app 
    	InputStream myInput = context.getAssets().open(databaseName);

		// define the path of the out put for the database must be a file 
		String outFileName = databasePath + databaseName;

		Log.v("CREATING", outFileName);
		// Transfer bytes from the inputfile to the outputfile 
		OutputStream myOutput = new FileOutputStream(outFileName);
		// Copies in 1024-byte chunks; read returns -1 at end of stream, which ends the loop.
		// FileOutputStream truncates an existing file, which is how resetDatabase overwrites the
		// catalogue.
		byte[] buffer = new byte[1024];
		int length;
		while ((length = myInput.read(buffer))>0){
			myOutput.write(buffer, 0, length);
		}
		//close streams
		myOutput.flush();
		myOutput.close(); 
		myInput.close();
		
	}
	/*
	 * 
	 * 
	 * 
	 * openMainDatabase()
	 * 
	 * all this does is open the main database if it is not yet openned;
	 * 
	 */
	
	private void openMainDatabase(){
		// The file opened is always MH.sqlite, even when the second constructor chose another
		// databaseName. Read-write mode lets the same handle serve the purchase-flag updates in
		// applyPurchasePermissionsChecked.
		if(mainDatabase == null){
			this.mainDatabase = SQLiteDatabase.openDatabase(databasePath+"MH.sqlite", null, SQLiteDatabase.OPEN_READWRITE);
		}
	}
	
	/**
	 * Public so callers can prepare the handle for the grouping queries; getSessionDetails also
	 * uses it for exercise titles.
	 */
	public void openCurrentDatabase() {
		if (mainDatabase == null) {
			// Uses databaseName, unlike openMainDatabase. getWorkoutsByType and getExercisesByType
			// do not open anything themselves, so this (or openMainDatabase) must run before them.
			this.mainDatabase = SQLiteDatabase.openDatabase(databasePath + databaseName, null, SQLiteDatabase.OPEN_READWRITE);
		}
	}
	
	/**
	 * Moves tMH.sqlite, written by replaceDatabase, over MH.sqlite by starting a shell mv. exec
	 * returns once the process starts, without waiting for it; only a failure to start is caught
	 * and printed, and the result of the move itself is not checked. mainDatabase is not touched.
	 */
	public static void renameTempDatabase(){
		String start = databasePath+"t"+"MH.sqlite";
		String end =databasePath+"MH.sqlite" ;
		Runtime runtime= Runtime.getRuntime();
		try { 
			runtime.exec("mv "+start+" "+end);
		} catch (IOException e) {  
	       	e.printStackTrace();
	    }
		
	}
	
	/**
	 * Opens MHUser.sqlite read-write only when no user handle is held; user-side methods call this
	 * first and close and null the handle before returning.
	 */
	private void openUserDatabase(){
		if(userDatabase == null){
			String path = databasePath+userDatabaseName;
			Log.v("STRING",path);
			this.userDatabase = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READWRITE);
			

		}
	}
	
	/**
	 * Opens the downloaded catalogue tMH.sqlite into mainDatabase, so the transfer, permission,
	 * image and title-repair methods work on the new file before renameTempDatabase moves it into
	 * place. If mainDatabase already holds a handle, that handle is used, whatever file it points
	 * at.
	 */
	private void openTempDatabase(){
		if(mainDatabase == null){
			String path = databasePath+"t" +"MH.sqlite";
			this.mainDatabase = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READWRITE);
			
		}
	}
	
	
	
	/*
	 * 
	 * 
	 * 
	 * getWorkoutsByType()
	 * 
	 * parameters: type: integer representing the group type to be returned
	 * 2 = Body Part Groups
	 * 1 = Alphabetized Workouts
	 * any other value = Goal Groups
	 * 
	 * returns an ArrayList of Map Classes. each object in the array corresponds to a Group. each group has a key title (body part, one letter or goal type).
	 * Each Group contains an ArrayList of Workout classes. The follwoing fields are filled Workout.id,Workout.name, Workout.listImage,Workout.purchased
	 * 
	 */
	
	public ArrayList getWorkoutsByType(int type){
		// Groups come back as a list of one-entry maps, heading to workouts, so list order is
		// heading order. Body parts are type 2 here but type 0 in getExercisesByType. Branch 2
		// reads mainDatabase without opening or closing it, so the handle must already be open.
		ArrayList<Map> mGroups;
		if(type == 2){
			// The transaction wraps only reads; ending it without setTransactionSuccessful changes
			// no data.
			mainDatabase.beginTransaction();
			// purchased>0 keeps rows flagged 1 by transferPurchases and 2 by the permission
			// methods, and drops 0. distinct gives one heading per body part even when several
			// workouts share it.
			Cursor cr = mainDatabase.rawQuery("select distinct bodyParts.title from bodyParts,workouts where bodyParts.wid=workouts.id and purchased>0 order by bodyParts.title asc", null);
			mGroups = new ArrayList<Map>();

			while(cr.moveToNext()){
				Map<String, ArrayList<Workout>> m = new HashMap<String, ArrayList<Workout>>();
				String heading = cr.getString(0); 
				ArrayList<Workout> workouts = new ArrayList<Workout>();
				
				// One query per heading, with the heading text placed inside double quotes; a
				// workout tagged with several body parts appears under each of them.
				String strSQL = "select workouts.id,workouts.title,workouts.listImage,purchased from workouts,bodyParts where bodyParts.title=\"" + cr.getString(0) + "\" and purchased>0  and workouts.id=bodyParts.wid order by workouts.title asc";
				Cursor cr2 =  mainDatabase.rawQuery(strSQL, null);
				while(cr2.moveToNext()){
						Workout p = new Workout(cr2.getInt(0),cr2.getString(1));
						p.listImage = cr2.getString(2);
						p.purchased = cr2.getInt(3);
						workouts.add(p);
					
				}
				cr2.close();
				m.put(heading, workouts);
				mGroups.add(m);
			}
			cr.close();
			mainDatabase.endTransaction();
		}else if(type == 1){
			mGroups = getWorkoutsByTitle();
		}else{
			mGroups = getGoalGroups();
		}
		return mGroups;
	}
	
	/**
	 * Same shape as the body-part grouping: one map per heading from the first query, holding
	 * Workouts with id, name, listImage and purchased filled.
	 */
	private ArrayList getWorkoutsByTitle(){
		// Headings are first characters: a workout titled Squat Circuit lands under S. Equality
		// and distinct compare case-sensitively, so lower-case and upper-case initials form
		// separate groups.
		mainDatabase.beginTransaction();
		Cursor cr = mainDatabase.rawQuery("select distinct substr(title,1,1) from workouts where purchased>0 order by title asc", null);
		ArrayList groups = new ArrayList();
		
		while(cr.moveToNext()){
			Map<String, ArrayList> m = new HashMap<String, ArrayList>();
			String heading = cr.getString(0);
			ArrayList<Workout> workouts = new ArrayList<Workout>();
			
			String strSQL1="select id,title,listImage,purchased from workouts where substr(title,1,1)=\""+cr.getString(0)+"\" and purchased>0 order by title asc";
			Cursor cr2 =  mainDatabase.rawQuery(strSQL1, null);
			while(cr2.moveToNext()){
				Workout p = new Workout(cr2.getInt(0),cr2.getString(1));
				p.listImage = cr2.getString(2);
				p.purchased = cr2.getInt(3);
				workouts.add(p);
			}
			cr2.close();
			m.put(heading, workouts);
			groups.add(m);
				
		}
		cr.close();
		mainDatabase.endTransaction();
		
		return groups;
	}
	
	/**
	 * Type 0 groups by body part, type 1 by first letter, and any other value returns null instead
	 * of a list. Branch 0 reads mainDatabase without opening it, so the handle must already be
	 * open.
	 */
	public ArrayList getExercisesByType(int type){
		final ArrayList<Map> mGroups;
		
		if(type == 0){
			mainDatabase.beginTransaction();
			
			Cursor cr1 = mainDatabase.rawQuery("select distinct bodyParts.title from bodyParts,exercises where bodyParts.eid=exercises.id and purchased>0 order by bodyParts.title asc",null);
			mGroups  = new ArrayList<Map>();
			
			while(cr1.moveToNext()){
				Map<String, ArrayList> map = new HashMap<String, ArrayList>();
				
				String bodyPart = cr1.getString(0);
				ArrayList<Exercise> exercises = new ArrayList<Exercise>();
				// Here the heading is placed in single quotes. Exercise is built from id, esttime
				// and title, in that order; names, weights and steps need a later fillExercise
				// call.
				String strSQL ="select exercises.id,exercises.title,exercises.esttime from exercises,bodyParts where bodyParts.title='"+cr1.getString(0)+"' and purchased>0 and exercises.id=bodyParts.eid order by exercises.title asc";
				Cursor cr = mainDatabase.rawQuery(strSQL,null);
				
				while(cr.moveToNext()){	
						exercises.add(new Exercise(cr.getInt(0),cr.getInt(2),cr.getString(1)));
				}
				cr.close();
				map.put(bodyPart, exercises);
				mGroups.add(map);
			}
			cr1.close();
			mainDatabase.endTransaction();
		}else if(type == 1){
			mGroups = getExerciseGroups();
		}else{
			mGroups = null;
		}
	
		
		return mGroups;
	}
	
	/**
	 * Goal headings come from goals joined on workouts.id, so a workout with several goals appears
	 * under each one. Runs on whatever handle mainDatabase holds.
	 */
	private ArrayList getGoalGroups(){
		mainDatabase.beginTransaction();
		Cursor cr = mainDatabase.rawQuery("select distinct goal from goals,workouts where workouts.id=goals.wid and workouts.purchased>0 order by goal asc", null);
		ArrayList groups = new ArrayList();
		
		while(cr.moveToNext()){
			Map<String, ArrayList> m = new HashMap<String, ArrayList>();
			String heading = cr.getString(0); 
			ArrayList<Workout> workouts = new ArrayList<Workout>();
			String strSQL1="select workouts.id,title,listImage,purchased from workouts,goals where goals.goal=\""+cr.getString(0)+"\" and workouts.id=goals.wid and purchased>0 order by title asc";
			Cursor cr2 =  mainDatabase.rawQuery(strSQL1, null);
			while(cr2.moveToNext()){
				Workout p = new Workout(cr2.getInt(0),cr2.getString(1));
				p.listImage = cr2.getString(2);
				p.purchased = cr2.getInt(3);
				workouts.add(p);
			}
			cr2.close();
			m.put(heading, workouts);
			groups.add(m);
		}
		cr.close();
		mainDatabase.endTransaction();
		return groups;
	}
	
	
	/**
	 * First-letter grouping for exercises; every group list holds Exercise objects with id,
	 * esttime and title.
	 */
	private ArrayList getExerciseGroups(){
		mainDatabase.beginTransaction();
		Cursor cr = mainDatabase.rawQuery("select distinct substr(title,1,1) from exercises where purchased>0 order by title asc", null);
		ArrayList groups=new ArrayList();
		
		while(cr.moveToNext()){
			Map<String, ArrayList> m = new HashMap<String, ArrayList>();
			String heading;
			// Only the display heading becomes #; the inner query still filters on the raw
			// character, so titles starting with 4 still match. Other leading digits keep their
			// own headings.
			if(cr.getString(0).compareTo("4")==0){
				heading="#";
			}else{
				heading = cr.getString(0);
			}
			ArrayList<Exercise> exercises = new ArrayList<Exercise>();
			String strSQL1="select id,title,esttime from exercises where substr(title,1,1)='"+cr.getString(0)+"' and purchased>0 order by title asc";
			Cursor cr2 =  mainDatabase.rawQuery(strSQL1, null);
			while(cr2.moveToNext()){				
					exercises.add(new Exercise(cr2.getInt(0),cr2.getInt(2),cr2.getString(1)));
			}
			cr2.close();
			m.put(heading, exercises);
			groups.add(m);
		}
		cr.close();
		mainDatabase.endTransaction();
	
		return groups;
	}
	
	/**
	 * Fills brandingImage, name, description and duration from the workouts row with this id. With
	 * no matching row the fields keep their earlier values; with several, the last one read wins.
	 */
	public Workout fillWorkout(Workout newWorkout){
		
		// Opens MH.sqlite whatever databaseName is, and closes it at the end even if it was open
		// before the call. Code that relies on mainDatabase staying open (getWorkoutsByType,
		// getExercisesByType) must reopen it afterwards.
		openMainDatabase();
		
		mainDatabase.beginTransaction();
		String strSQL ="select brandingImage,title,desc,duration from workouts where id="+newWorkout.id;
		Cursor cr = mainDatabase.rawQuery(strSQL, null);
		while(cr.moveToNext()){
			newWorkout.brandingImage = cr.getString(0);
			newWorkout.name = cr.getString(1);
			newWorkout.description = cr.getString(2);
			newWorkout.duration = cr.getInt(3);
		}
		cr.close();
		mainDatabase.endTransaction();
	
		mainDatabase.close();
		mainDatabase = null;
		return newWorkout; 
	}
	
	/**
	 * Fills name, weight limits, optional recommendations and image steps. It opens the catalogue
	 * only when no handle is held and closes only what it opened, so getWorkoutExercises can call
	 * it in a loop while its own handle stays open.
	 */
	public Exercise fillExercise(Exercise newExercise){
		boolean wasNull=false;
		if(mainDatabase == null){
			this.openMainDatabase();
			wasNull = true;
		}
		String strSQL = "";
		// workoutEntryId == 0 means a standalone exercise: no workout link, so the recommended sets/reps
		// columns are not selected.
		if (newExercise.workoutEntryId == 0){
		strSQL ="select title,weightinc,weightmin,weightmax from exercises where  id="+newExercise.exerciseId ;
		}else{
			// workoutEntryId is an einw row id. The join returns a row only when that link belongs to this
			// exercise, so a mismatched pair leaves every field unchanged.
			strSQL = "select title,weightinc,weightmin,weightmax,recsets,recrep,recreps from exercises,einw where einw.eid=exercises.id and  exercises.id="+newExercise.exerciseId +"  and einw.id="+newExercise.workoutEntryId;
		}
		Cursor cr = mainDatabase.rawQuery(strSQL, null);
		while(cr.moveToNext()){
			newExercise.name = cr.getString(0);
			newExercise.weightStep = cr.getInt(1);//weight inc
			newExercise.minWeight = cr.getInt(2);//weight min
			newExercise.maxWeight = cr.getInt(3);//weight max
			// A NULL recsets leaves the three recommendation fields as they were.
			if(!cr.isNull(4)){
				newExercise.recommendedSets = cr.getInt(4);//rec sets
				newExercise.recommendedReps = cr.getInt(5);//rec rep
				newExercise.recommendedRepsText = cr.getString(6);//rec reps
			}
			// steps is a flat list of pairs in ord order: even indexes hold a cleaned description,
			// odd indexes the image file name. Two rows give [desc1, img1, desc2, img2].
			ArrayList images = new ArrayList();
			String strSQL1="select descript,image from droidimages where eid="+newExercise.exerciseId+" order by ord asc";
			Cursor cr1 = mainDatabase.rawQuery(strSQL1, null);
			while(cr1.moveToNext()){
				String description = cr1.getString(0);
				// Every backslash character is removed first, then leading and trailing whitespace
				// is trimmed.
				description = description.replace("\\", "");
				description = description.trim();
				images.add(description);
				images.add(cr1.getString(1));
			}
			cr1.close();
			newExercise.steps = images;
		}
		cr.close();
		if(wasNull){
			mainDatabase.close();
			mainDatabase = null;
		}
		return newExercise;
	}
	
	/**
	 * Returns the start of the newest finished session as MM/dd/yy in the default time zone. Any
	 * argument that is not an Exercise is cast to Workout, so other types throw
	 * ClassCastException. finished>0 matches workout (1) and exercise (5) finishes alike.
	 */
	public CharSequence getLastPerformedDate(Object newObject){
		CharSequence result;
		
		if(newObject instanceof Exercise){ 
			Exercise newExercise = (Exercise)newObject;
			openUserDatabase();
			// The newest finished session is used. An empty string means no finished session exists
			// for this exercise.
			String strSQL1="select tdstart from performance where eid="+newExercise.exerciseId+" and finished>0 order by tdstart desc";
			Cursor cr1 = userDatabase.rawQuery(strSQL1, null);
			if(cr1.moveToNext()){
				// tdstart holds epoch milliseconds, so it converts straight to a Date.
				java.util.Date date= new java.util.Date(cr1.getLong(0));
				SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yy");
				result = sdf.format(date);
			}else{
				result = "";
			}
			cr1.close();
			userDatabase.close();
			userDatabase = null;
		}else{
			// Matching on wid: rows from startExerciseSession carry wid -1, so they never match a
			// real workout.
			Workout newWorkout = (Workout)newObject;
			openUserDatabase();
			String strSQL1="select tdstart from performance where wid="+newWorkout.id+" and finished>0 order by tdstart desc";
			Cursor cr1 = userDatabase.rawQuery(strSQL1, null);
			if(cr1.moveToNext()){
				java.util.Date date= new java.util.Date(cr1.getLong(0));
				SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yy");
				result = sdf.format(date);
			}else{
				result = "";
			}
			cr1.close();
			userDatabase.close();
			userDatabase = null;
		}
		
		return result;
	}
	
	/**
	 * Returns the image of the last droidimages row whose descript equals the argument exactly, or
	 * an empty string when none matches. Closes the catalogue handle even if it was open before
	 * the call.
	 */
	public String getImageForDescription(String description){
		String image = "";
		openMainDatabase();
		mainDatabase.beginTransaction();
		String strSQL = "select image from droidimages where descript=?";
		Cursor cr = mainDatabase.rawQuery(strSQL, new String[]{String.valueOf(description)});
		while(cr.moveToNext()){
			image = cr.getString(0);
		}
		cr.close();
		mainDatabase.endTransaction();
		mainDatabase.close();
		mainDatabase = null;
		return image;
	}
	
	/**
	 * Builds the workout's exercise list in ord order, with ties broken by einw id. Each Exercise
	 * is filled while this method holds the catalogue handle, so fillExercise leaves it open; this
	 * method closes it at the end.
	 */
	public Collection getWorkoutExercises(Workout workout){
			
			ArrayList al = new ArrayList();
			openMainDatabase();
			
			mainDatabase.beginTransaction();
			String strSQL="select id,eid,curcuit,tip from einw where wid="+workout.id+" order by ord,id";
			Cursor cr = mainDatabase.rawQuery(strSQL, null);	
				while(cr.moveToNext()){
					// exerciseId is the exercise id (einw.eid). Title and time stay empty until
					// fillExercise fills them.
					Exercise newExercise = new Exercise(cr.getInt(1),0,null);
					// circuit and tipId come from the link row, so one exercise can carry
					// different values in different workouts; tipId is the key that getQuickTip
					// takes.
					newExercise.circuit=cr.getInt(2);
					Log.v("Circuit",""+cr.getInt(2));
					newExercise.tipId = cr.getString(3);
					// Setting workoutEntryId to the einw id makes fillExercise use the join query and load the
					// per-workout recommendations.
					newExercise.workoutEntryId = cr.getInt(0);
					al.add(fillExercise(newExercise));
				}
				cr.close();
			mainDatabase.endTransaction();
			mainDatabase.close();
			mainDatabase = null;
			
			return al;
		}
	
	/**
	 * Commits one pdata row per call. workoutEntryId is stored as einwid, 0 for standalone
	 * exercises, and getSessionDetails orders exercises by that column.
	 */
	public void insertSet(String reps,String weight,Exercise newExercise){
		openUserDatabase();
		userDatabase.beginTransaction();
		Date date = new Date();
		long time = date.getTime();
	
		// selectedSet must hold the highest set number already stored for this session (getSetLines sets
		// it), so the new row gets the next 1-based set number. For example, after sets 1 and 2
		// selectedSet becomes 3.
		newExercise.selectedSet++;
		
		// sessionId is the performance (session) id. time is stored as a quoted string of epoch
		// milliseconds; weight and reps are bound as strings.
		String strSQL="INSERT INTO pdata (einwid,pid,time,weight,reps,setno,exid) VALUES ("+newExercise.workoutEntryId+","+newExercise.sessionId+",'"+time+"',?,?,"+newExercise.selectedSet+","+newExercise.exerciseId+")";
		userDatabase.execSQL(strSQL, new Object[]{String.valueOf(weight), String.valueOf(reps)});
		userDatabase.setTransactionSuccessful();
		userDatabase.endTransaction();
		userDatabase.close();
		userDatabase = null;
		
	}
	
	/**
	 * index is the 0-based position among this session's rows for the exercise, in the order
	 * SQLite returns them with no order by; an index outside that range deletes nothing. Each
	 * delete commits in its own transaction.
	 */
	public void deleteSetAt(int index,Exercise newExercise){
		openUserDatabase();
		String strSQL="select id from pdata where pid="+newExercise.sessionId +" and exid="+newExercise.exerciseId;
		Cursor cr =userDatabase.rawQuery(strSQL, null);	
		int i=0;
		
		while(cr.moveToNext()){	
			if(i==index){
				userDatabase.beginTransaction();
				String strSQL1="Delete from pdata where id="+cr.getInt(0);
				userDatabase.execSQL(strSQL1);
				userDatabase.setTransactionSuccessful();
				userDatabase.endTransaction();
			}
			i++;
		}
		// Remaining rows keep their setno, and selectedSet is not decremented; call getSetLines again to
		// recount before the next insertSet.
		cr.close();
		userDatabase.close();
		userDatabase = null;
		
	}
	
	/**
	 * Reads defaultweight for the exercise id; with no matching row defaultWeight keeps its value.
	 * Closes the catalogue handle even if it was open before.
	 */
	public Exercise loadExerciseDefaults(Exercise exer){
		openMainDatabase();
		String strSQL = "select defaultweight,defaultreps from exercises where  id="+exer.exerciseId ;
		
		Cursor cr = mainDatabase.rawQuery(strSQL, null);
		while(cr.moveToNext()){
			// Only defaultweight is copied, into defaultWeight.
			exer.defaultWeight = cr.getInt(0);
			
		}
		cr.close();
		mainDatabase.close();
		mainDatabase = null;
		return	exer;
	}
	
	/**
	 * Returns one display line per stored set for this exercise in this session, in query order,
	 * and updates selectedSet as a side effect. The boolean preference pref picks kilograms; the
	 * stored weight is treated as pounds.
	 */
	public ArrayList getSetLines(Exercise exer){
		ArrayList al = new ArrayList();
		openUserDatabase();
		String strSQL="select * from pdata where pid="+exer.sessionId+" and exid="+exer.exerciseId;
		Cursor cr = userDatabase.rawQuery(strSQL, null);
		// After the loop selectedSet equals the highest stored set number, which insertSet relies on.
		exer.selectedSet=0;
		SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);
		boolean useKilograms = sharedPrefs.getBoolean("pref", false);
		while(cr.moveToNext()){	
			exer.selectedSet = Math.max(exer.selectedSet, cr.getInt(cr.getColumnIndex("setno")));
			if(useKilograms==false){//lb
				// Example: setno 2, reps 10, weight 135 gives a tab-separated line ending in 135
				// Lb; with kilograms, 135/2.2 = 61.36 rounds to 61 Kg.
				al.add("\t"+cr.getString(cr.getColumnIndex("setno"))+":\t "+cr.getString(cr.getColumnIndex("reps"))+" Reps\t\t\t\t\t "+cr.getInt((cr.getColumnIndex("weight")))+" Lb");
			}else{//kg
				al.add("\t"+cr.getString(cr.getColumnIndex("setno"))+":\t "+cr.getString(cr.getColumnIndex("reps"))+" Reps\t\t\t\t\t "+Math.round(cr.getInt((cr.getColumnIndex("weight")))/2.2)+" Kg");
			}
		}
		cr.close();
		userDatabase.close();
		userDatabase = null;
		return al;
	}
	
	
	
	
	/**
	 * Creates a performance row for a standalone exercise and returns its id. wid -1 marks it
	 * exercise-only, and wtitle copies the exercise title, or an empty string when no exercise has
	 * that id.
	 */
	public int startExerciseSession(int exerciseId){
		openMainDatabase();
		String title="";
		String strSQL = "select title from exercises where id="+exerciseId ;
		Cursor cr = mainDatabase.rawQuery(strSQL, null);
		
		while(cr.moveToNext()){
			 title = cr.getString(0);
		}
		cr.close();
		mainDatabase.close();
		mainDatabase = null;
		openUserDatabase();
		userDatabase.beginTransaction();
		Date date = new Date();
		long time = date.getTime();

		strSQL ="insert into performance (eid, tdstart,wid,wtitle) values ("+exerciseId+","+time+",-1,?)";
		
		userDatabase.execSQL(strSQL, new Object[]{String.valueOf(title)});
		userDatabase.setTransactionSuccessful();
		userDatabase.endTransaction();
		// The new id is found by matching tdstart to the millisecond; if several rows share that
		// start time, the last one read wins, and 0 is returned when none is found.
		strSQL="select id from performance where tdstart="+time;
		int pID = 0;
		Cursor cr1 = userDatabase.rawQuery(strSQL, null);
		while(cr1.moveToNext()){
			pID = cr1.getInt(0);
		}
		cr1.close();
		userDatabase.close();
		userDatabase = null;
		
		return pID;
	}
	
	/**
	 * Same steps as startExerciseSession but for a workout: eid is -1 and wid holds the workout
	 * id, which is how getSessions and repairPerformanceTitles tell the two kinds apart.
	 */
	public int startWorkoutSession(int workoutId){
		openMainDatabase();
		String title="";
		String strSQL = "select title from workouts where id="+workoutId ;
		Cursor cr = mainDatabase.rawQuery(strSQL, null);
		
		while(cr.moveToNext()){
			 title = cr.getString(0);
		}
		cr.close();
		mainDatabase.close();
		mainDatabase = null;
		openUserDatabase();
		userDatabase.beginTransaction();
		Date date = new Date();
		long time = date.getTime();

		strSQL ="insert into performance (eid, tdstart,wid,wtitle) values (-1,"+time+","+workoutId+",?)";
		
		userDatabase.execSQL(strSQL, new Object[]{String.valueOf(title)});
		userDatabase.setTransactionSuccessful();
		userDatabase.endTransaction();
		strSQL="select id from performance where tdstart="+time;
		int pID = 0;
		Cursor cr1 = userDatabase.rawQuery(strSQL, null);
		while(cr1.moveToNext()){
			pID = cr1.getInt(0);
		}
		cr1.close();
		userDatabase.close();
		userDatabase = null;
		
		return pID;
	}
	
	/**
	 * With no pdata rows for the session the performance row is deleted; otherwise it gets
	 * finished=1, the end time and the elapsed time. The count runs before the transaction opens,
	 * and the change commits on its own.
	 */
	public void finishWorkoutSession(Workout workout){
		openUserDatabase();
		// sessionId carries the performance id returned by startWorkoutSession; elapsedTime is the elapsed time in
		// milliseconds.
		String strSQL = "select count(id) from pdata where pid="+workout.sessionId;
		Cursor cr = userDatabase.rawQuery(strSQL, null);
		cr.moveToNext();
		int setCount = cr.getInt(0);
		userDatabase.beginTransaction();
		
		if(setCount==0){
			strSQL ="delete from performance where id="+workout.sessionId;
			userDatabase.execSQL(strSQL);
		}else{
			java.util.Date tdEnd= new java.util.Date();
			long endTime = tdEnd.getTime();
			strSQL ="update performance set finished=1, tdend="+endTime+", time="+workout.elapsedTime+" where id="+workout.sessionId;
			userDatabase.execSQL(strSQL);
		}
		cr.close();
		userDatabase.setTransactionSuccessful();
		userDatabase.endTransaction();
		userDatabase.close();
		userDatabase = null;
	}
	
	/**
	 * Exercise sessions end with finished=5 instead of 1. Queries filtering on finished>0 include
	 * both kinds, while getStatistics, filtering on finished=1, counts only workout sessions.
	 */
	public void finishExerciseSession(Exercise exercise){
		openUserDatabase();
		// sessionId carries the performance id returned by startExerciseSession.
		String strSQL = "select count(id) from pdata where pid="+exercise.sessionId;
		Cursor cr = userDatabase.rawQuery(strSQL, null);
		cr.moveToNext();
		int setCount = cr.getInt(0);
		userDatabase.beginTransaction();
		
		if(setCount==0){
			strSQL ="delete from performance where id="+exercise.sessionId;
			userDatabase.execSQL(strSQL);
		}else{
			java.util.Date tdEnd= new java.util.Date();
			long endTime = tdEnd.getTime();
			strSQL ="update performance set finished=5, tdend="+endTime+", time="+exercise.elapsedTime+" where id="+exercise.sessionId;
			userDatabase.execSQL(strSQL);
		}
		cr.close();
		userDatabase.setTransactionSuccessful();
		userDatabase.endTransaction();
		userDatabase.close();
		userDatabase = null;
	}
	
	/**
	 * Reports only whether the catalogue field is set, not which file it points at.
	 */
	public boolean isOpen(){
		if(mainDatabase == null)
			return false;
		return true;
		
	}
	
	/**
	 * Closes both handles but leaves the helper's own database open; close below does both.
	 */
	public synchronized void closeDatabases(){
		if(mainDatabase != null)
			mainDatabase.close();
		if(userDatabase != null)
			userDatabase.close();
		mainDatabase = null;
		userDatabase = null;
	}
	
	/**
	 * Also closes any database the helper opened through getReadableDatabase or
	 * getWritableDatabase; replaceDatabase calls it before writing the temp file.
	 */
	@Override
	public synchronized void close(){
		if(mainDatabase != null)
			mainDatabase.close();
		if(userDatabase != null)
			userDatabase.close();
		mainDatabase = null;
		userDatabase = null;
		super.close();
	}
	
	
	public void clearContext(){
		context = null;
	}
	
	
	/**
	 * Removes the performance row, then its sets, each in its own committed transaction; if the
	 * second step fails, sets remain with no session row.
	 */
	public void deleteSession(Session session){
		openUserDatabase();
		
		String strSQL = "delete from performance where id="+session.sessionId;
		userDatabase.beginTransaction();
		userDatabase.execSQL(strSQL);
		userDatabase.setTransactionSuccessful();
		userDatabase.endTransaction();
		
		strSQL = "delete from pdata where pid="+session.sessionId;
		userDatabase.beginTransaction();
		userDatabase.execSQL(strSQL);
		userDatabase.setTransactionSuccessful();
		userDatabase.endTransaction();
		
		userDatabase.close();
		userDatabase = null;
		
	}
	
	/**
	 * Empties both history tables in one transaction; appstate and purchases in the user file are
	 * kept.
	 */
	public void clearHistory(){
		openUserDatabase();
		
		userDatabase.beginTransaction();
		userDatabase.execSQL("delete from performance");
		userDatabase.execSQL("delete from pdata");
		userDatabase.setTransactionSuccessful();
		userDatabase.endTransaction();
		
		userDatabase.close();
		userDatabase = null;
	}
	
	
	/**
	 * Builds comma-separated text for every finished session that started strictly after since
	 * (epoch milliseconds). A session with no sets writes nothing, because its header lines are
	 * written inside the loop over exercises. userDatabase stays open across the getSessionDetails
	 * calls, which read through that handle.
	 */
	public String buildHistoryText(long since){
		String txt = "";
		openUserDatabase();
		String strSQL = "select wtitle,id,tdstart,time from performance where finished>0 and tdstart>"+since;
		Cursor cr = userDatabase.rawQuery(strSQL, null);
		while(cr.moveToNext()){
			ArrayList al = getSessionDetails(cr.getInt(1));
			for(int i=0; i<al.size(); i++){
				if (i == 0) {
					java.util.Date date = new java.util.Date(cr.getLong(2));
					SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yy");
					txt = txt + sdf.format(date) + " \n";
					// Commas are stripped from the title so it stays one field. The first exercise
					// block gets the date line and the title header; later blocks get the header
					// with an empty first field.
					txt = txt + cr.getString(0).replace(",", "") + ",EXERCISE,SET,REPS,WEIGHT\n";
				} else {
					txt = txt + ",EXERCISE,SET,REPS,WEIGHT\n";
				}
				
					ArrayList sets = (ArrayList) ((Map) al.get(i)).get("list");
				
					for(int k = 0; k<sets.size() ; k++){

						if( k == 0){
							if (i == 0) {
							
									// time holds elapsed milliseconds. Example: 3725000 ms gives
									// 3725 s, 62 min, 1 h; seconds 3725-3720=5 and minutes
									// 62-60=2, so the text is 1:02:05. Below an hour, 125000 ms
									// gives 2:05, with minutes unpadded.
									int seconds = cr.getInt(3) / 1000;
									int minutes = seconds / 60;
									int hours = minutes / 60;
									seconds = seconds - (minutes * 60);
	
									if (hours > 0)
										minutes = minutes - (hours * 60);
	
									String duration = "";
	
									if (hours > 0) {
										duration = hours + ":";
										if (minutes < 10)
											duration = duration + ("0" + minutes) + ":";
										else
											duration = duration + minutes + ":";
	
										if (seconds < 10)
											duration = duration + ("0" + seconds);
										else
											duration = duration + seconds;
									} else {
										duration = minutes + ":";
										if (seconds < 10)
											duration = duration + ("0" + seconds);
										else
											duration = duration + seconds;
	
									}
	
									// Only the first set of the first exercise carries the
									// duration, for example Durration:2:05,Squat,1,10,135 Lb;
									// first sets of later exercises start with an empty field
									// instead.
									txt = txt + "Durration:"+duration + "," + ((Map) sets.get(k)).get("exercise") + ","
											+ ((Map) sets.get(k)).get("setno") + "," + ((Map) sets.get(k)).get("reps") + ","
											+ ((Map) sets.get(k)).get("weight") + "\n";
							} else {
									txt = txt + "," + ((Map) sets.get(k)).get("exercise") + ","
											+ ((Map) sets.get(k)).get("setno") + "," + ((Map) sets.get(k)).get("reps") + ","
											+ ((Map) sets.get(k)).get("weight") + "\n";
								
							}
							
						}else{
							// Later sets leave the first two fields empty, so the exercise name
							// appears once per block.
							txt = txt + ","+","+ ((Map) sets.get(k)).get("setno") + "," + ((Map) sets.get(k)).get("reps") + ","
									+ ((Map) sets.get(k)).get("weight") + "\n";
						}
					}
				
				
			}
		}
		cr.close();
		userDatabase.close();
		userDatabase = null;
		return txt;
	}
	public ArrayList getSessions(){
		ArrayList al = new ArrayList();
		openUserDatabase();
		// Newest first. Exercise-only sessions have wid -1 and workout sessions eid -1, and these
		// values carry into workoutId and exerciseId.
		String strSQL="select id, wtitle, tdstart, wid,eid,time from performance where finished>0 order by tdstart desc";
		Cursor cr = userDatabase.rawQuery(strSQL, null);
		while(cr.moveToNext()){
			
			// Same MM/dd/yy pattern in the default time zone as the other date strings here.
			java.util.Date date= new java.util.Date(cr.getLong(2));
			SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yy");
			String dateFormatted = sdf.format(date);
			
			// Arguments are title, performance id and formatted date; exerciseId gets eid, workoutId
			// gets wid, elapsedTime gets the elapsed milliseconds.
			Session newSession = new Session(cr.getString(1),cr.getInt(0),dateFormatted);
			newSession.exerciseId = cr.getInt(4);
			newSession.workoutId = cr.getInt(3);
			newSession.elapsedTime = cr.getInt(5);
			al.add(newSession);
		}
		cr.close();
		userDatabase.close();
		userDatabase = null;
		return al;
	}
	
	/**
	 * Reads through userDatabase as its caller left it open, and opens the catalogue through
	 * openCurrentDatabase for titles, closing it at the end even if it was open before. Returns
	 * one map per exercise in einwid order; its list key holds set maps with exercise, setno,
	 * weight and reps.
	 */
	private ArrayList getSessionDetails(int sessionID){
		SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);
		boolean useKilograms = sharedPrefs.getBoolean("pref", false);
		
		ArrayList al = new ArrayList();
		String strSQL="select distinct exid from pdata where pid="+sessionID+ " order by einwid asc";
		Cursor cr = userDatabase.rawQuery(strSQL, null);
		openCurrentDatabase();
		
		while(cr.moveToNext()){
			Map m = new HashMap();
			ArrayList sets = new ArrayList();
			String strSQL2="select exid,pdata.setno,pdata.weight,pdata.reps from pdata where pdata.exid="+cr.getInt(0)+" and pid="+sessionID;
			Cursor cr2 = userDatabase.rawQuery(strSQL2, null);
			while(cr2.moveToNext()){
				Map set = new HashMap();
				// m only ever receives the list key, so this check passes for every set, and each
				// set map gets the exercise title whenever a matching exercises row exists.
				if(m.containsKey("exercies") == false){
					String xname = "select title from exercises where id="+cr2.getInt(0);
					Cursor nme =  mainDatabase.rawQuery(xname, null);
					if(nme.moveToNext()){
						set.put("exercise",nme.getString(0));
					}
					nme.close();
				}
				set.put("setno",cr2.getString(1));
			if(useKilograms==false){//lb
				set.put("weight",cr2.getString(2)+" Lb");
			}else{
				// Rounded, then cast to int: 100 lb gives 100/2.2 = 45.45, stored as 45 Kg.
				int kg = (int)Math.round(cr2.getInt(2)/2.2);
				set.put("weight",kg+" Kg");
			}
				set.put("reps", cr2.getString(3));
				
				sets.add(set);
			}
			
			m.put("list", sets);
			
			cr2.close();
			al.add(m);
			
		}
		cr.close();
		
		mainDatabase.close();
		mainDatabase = null;
		return al;
	}
	
	/**
	 * For each app id in the user file's purchases, marks workouts with that packID and packs with
	 * that appleID as purchased=1 in the temp catalogue, plus every exercise linked to those
	 * workouts through einw. Then appstate records purchasesTransferred=1 and the catalogue
	 * transaction commits; the user-side transaction wraps only reads.
	 */
	public void transferPurchases(){
		openTempDatabase();
		openUserDatabase();
		mainDatabase.beginTransaction();
		userDatabase.beginTransaction();
		String sql = "select applID,date from purchases";
		Cursor cr = userDatabase.rawQuery(sql, null);
		while(cr.moveToNext()){
			int appID = cr.getInt(0);
			sql = "update workouts set purchased=1 where packID="+appID;
			mainDatabase.execSQL(sql);
			sql = "update packs set purchased=1 where appleID="+appID;
			mainDatabase.execSQL(sql);
			sql = "select distinct exercises.id from exercises,einw,workouts where workouts.packID="+appID+" and einw.wid=workouts.id and einw.eid=exercises.id";
			Cursor ex = mainDatabase.rawQuery(sql, null);
			while(ex.moveToNext()){
				sql = "update exercises set purchased=1 where id="+ex.getInt(0);
				mainDatabase.execSQL(sql);
			}
			ex.close();
		}
		cr.close();
		sql = "insert into appstate (name,value) values ('purchasesTransferred','1')";
		mainDatabase.execSQL(sql);
		mainDatabase.setTransactionSuccessful();
		mainDatabase.endTransaction();
		userDatabase.endTransaction();
		
		mainDatabase.close();
		userDatabase.close();
		mainDatabase = null;
		userDatabase = null;
	}
	
	/**
	 * Resets flags in the temp catalogue: all exercises and workouts drop to 0, then free workouts
	 * and every exercise they use rise to 2, and appstate records exercisesPremissionsSet=1, all
	 * in one commit. The reset to 0 also clears flags set to 1 by transferPurchases, so on the
	 * same file those flags survive only if transferPurchases runs after this.
	 */
	public void applyPurchasePermissions(){
		openTempDatabase();
		String sql = "select image,listImage from packs";
		Cursor cr = mainDatabase.rawQuery(sql, null);
		mainDatabase.beginTransaction();
		cr.close();
		// With the literals used here the comparison is nonzero, so the block runs; and since the
		// literal contains Lite, the miniaccess grants inside are skipped.
		if("MHWLite".compareTo("WHW") !=0){
			sql ="update exercises set purchased=0";
			mainDatabase.execSQL(sql);
			sql ="update workouts set purchased=0";
			mainDatabase.execSQL(sql);
			sql ="update workouts set purchased=2 where id in (select id from workouts where isFree=1)";
			mainDatabase.execSQL(sql);
			
			if ("MHWLite".contains("Lite")==false){
				sql ="update workouts set purchased=2 where id in (select id from workouts,miniaccess where id=miniaccess.wid and miniaccess.app='MHWLite')";
				mainDatabase.execSQL(sql);
				sql ="update exercises set purchased=2 where id in (select distinct exercises.id from exercises, einw where einw.eid=exercises.id and einw.wid in (select id from workouts,miniaccess where id=miniaccess.wid and miniaccess.app='MHWLite'))";
				mainDatabase.execSQL(sql);
			}
			sql ="update exercises set purchased=2 where id in (select distinct exercises.id from exercises, einw where einw.eid=exercises.id and einw.wid in (select id from workouts where isFree=1))";
			mainDatabase.execSQL(sql);
		}
		sql ="insert into appstate (name,value) values ('exercisesPremissionsSet','1')";
		mainDatabase.execSQL(sql);
		mainDatabase.setTransactionSuccessful();
		mainDatabase.endTransaction();
		mainDatabase.close();
		mainDatabase = null;
	}
	
	/**
	 * Same reset as applyPurchasePermissions, but on MH.sqlite through openMainDatabase instead of
	 * the temp file.
	 */
	public void applyPurchasePermissionsChecked(){
		openMainDatabase();
		String sql = "select image,listImage from packs";
		Cursor cr = mainDatabase.rawQuery(sql, null);
		mainDatabase.beginTransaction();
		cr.close();
		// At least one of the two comparisons is nonzero for any single value, so this block
		// always runs.
		if("MHWLite".compareTo("WHW") !=0 || "MHWLite".compareTo("MHW") !=0 ){
			sql ="update exercises set purchased=0";
			mainDatabase.execSQL(sql);
			sql ="update workouts set purchased=0";
			mainDatabase.execSQL(sql);
			sql ="update workouts set purchased=2 where id in (select id from workouts where isFree=1)";
			mainDatabase.execSQL(sql);
			if ("MHWLite".contains("Lite")==false){
				sql ="update workouts set purchased=2 where id in (select id from workouts,miniaccess where id=miniaccess.wid and miniaccess.app='MHWLite')";
				mainDatabase.execSQL(sql);
				sql ="update exercises set purchased=2 where id in (select distinct exercises.id from exercises, einw where einw.eid=exercises.id and einw.wid in (select id from workouts,miniaccess where id=miniaccess.wid and miniaccess.app='MHWLite'))";
				mainDatabase.execSQL(sql);
			}
			sql ="update exercises set purchased=2 where id in (select distinct exercises.id from exercises, einw where einw.eid=exercises.id and einw.wid in (select id from workouts where isFree=1))";
			mainDatabase.execSQL(sql);
		}
		sql ="insert into appstate (name,value) values ('exercisesPremissionsSet','1')";
		mainDatabase.execSQL(sql);
		mainDatabase.setTransactionSuccessful();
		mainDatabase.endTransaction();
		mainDatabase.close();
		mainDatabase = null;
	}
	
	public void cancelDownloads(){
		cancelled = true;
	}
	
	public void resetCancelled(){
		cancelled = false;
	}
	
	/**
	 * Appends a deviceToken row with td 1 to the user file's appstate, taking the value from
	 * TelephonyManager.getDeviceId. getAppState picks the row with the highest td, so when several
	 * deviceToken rows all have td 1 the query does not fix which one it returns.
	 */
	public void insertDeviceToken(){
		Log.v("DB Helper","Insert into appstate");
		openUserDatabase();
		
		userDatabase.beginTransaction();
		TelephonyManager tm = (TelephonyManager)
	    context.getSystemService(Context.TELEPHONY_SERVICE); 
	    
		String tmDevice = tm.getDeviceId();
		
		String sql = "INSERT INTO appstate (name,value,td) VALUES ('deviceToken', '"+tmDevice+"', 1)";
		Log.v("DB Helper",sql);
		
		userDatabase.execSQL(sql);
		userDatabase.setTransactionSuccessful();
		userDatabase.endTransaction();

		userDatabase.close();
		userDatabase = null;
	}
	
	/**
	 * Downloads missing step images for every exercise linked to the workout, checking cancelled
	 * before each exercise and each image. A NullPointerException in the image loop closes both
	 * cursors and the handle before a new one is thrown. The catalogue handle is closed on a
	 * normal return even if it was open before.
	 */
	public void downloadWorkoutExerciseImages(Workout workout) throws IOException{
		openMainDatabase();
		String sql = "select eid from einw where wid="+workout.id;
		Cursor cr = mainDatabase.rawQuery(sql, null);
		
		while(cr.moveToNext()){
			
			if(cancelled){
				break;
			}
			String sql2 = "select image from droidimages where eid="+cr.getString(0);
			Cursor cr2 = mainDatabase.rawQuery(sql2, null);
			try{
			while(cr2.moveToNext()){
				if(cancelled){
					break;
				}
					if(!imageExists(cr2.getString(0))){
								downloadImage(cr2.getString(0),"http://media.example/app/workouts/Appimages/droidImages/"+cr2.getString(0));
					}
				
			}
			}catch(NullPointerException e){
				cr2.close();
				cr.close();
				mainDatabase.close();
				mainDatabase = null;
				throw new NullPointerException();
			}
			cr2.close();
		}
		cr.close();
		mainDatabase.close();
		mainDatabase = null;
	}
	
	/**
	 * Fetches missing step images for one exercise; like fillExercise, it opens the catalogue only
	 * when needed and closes only what it opened.
	 */
	public void downloadExerciseImages(Exercise exercise) throws IOException{
		Log.v("testNewImages","TEST");
		boolean wasNull = mainDatabase == null;
		openMainDatabase();
		Log.v("testNewImages","TEST2");
		String sql = "select image from droidimages where eid="+exercise.exerciseId;
		Log.v("testNewImages",sql);
		Cursor cr = mainDatabase.rawQuery(sql, null);
		Log.v("testNewImages","TEST3");
		
		while(cr.moveToNext()){
			if(cancelled){
				break;
			}
			Log.v("testNewImages",cr.getString(0));
			if(!imageExists(cr.getString(0))){
					// A failed download ends the loop and reaches the caller.
					downloadImage(cr.getString(0),"http://media.example/app/workouts/Appimages/droidImages/"+cr.getString(0));
			}
		}
		cr.close();
		// The browse screen's own open handle stays open for its lists.
		if(wasNull){
			mainDatabase.close();
			mainDatabase = null;
		}
	}
	
	/**
	 * For each purchased or free workout in the temp catalogue, fetches the branding and list
	 * images from two remote folders when they are missing. A failed download is printed and the
	 * loop moves on to the next image.
	 */
	public void downloadWorkoutImages(){
		openTempDatabase();
		String sql = "select image,listImage from packs";
		Cursor cr = mainDatabase.rawQuery(sql, null);

		cr.close();
		sql = "select brandingImage,listImage from workouts where purchased>0";
		cr = mainDatabase.rawQuery(sql, null);
		
		while(cr.moveToNext()){
			Log.v("testNewImages",cr.getString(0)+"   "+cr.getString(1));
			if(!imageExists(cr.getString(0))){
				try{
					downloadImage(cr.getString(0),"http://media.example/app/workouts/Appimages/workoutScreens/"+cr.getString(0));
				}catch(IOException e){
					e.printStackTrace();
				}
			}
			if(!imageExists(cr.getString(1))){
				try{
					downloadImage(cr.getString(1),"http://media.example/app/workouts/Appimages/workoutList/"+cr.getString(1));
				}catch(IOException e){
					e.printStackTrace();
				}
			}
			
		}
		
		cr.close();
		mainDatabase.close();
		mainDatabase = null;
	}
	
	// an image exists if it can be loaded from the assets or from the app's private files
	private boolean imageExists(String img){
		boolean exists = false;
        AssetManager assets = context.getAssets();
        try {
                InputStream stream = assets.open(img);
                Drawable.createFromStream(stream, img );
                exists = true;
                stream.close();
        } catch (IOException e) {
                try{
                        InputStream stream = context.openFileInput(img);
                        Drawable.createFromStream(stream, img );
                        exists = true;
                        stream.close();
                        
                } catch(IOException e2){
                        
                }
        }
		
		return exists;
	}
	
	/**
	 * Saves the download to a private file named imageName, replacing any file of that name; that
	 * file is where the second lookup in imageExists finds it. Connection errors surface as
	 * IOException before any file is created, and the finally block closes both streams even when
	 * a read or write fails.
	 */
	public void downloadImage(String imageName,String path) throws IOException{
			Log.v("Adding Image to Collection",imageName);
			Log.v("Adding Image to Collection",path);
			final  URL aURL;
				aURL = new URL(path);
	
	             URLConnection conn = aURL.openConnection();
	             conn.setRequestProperty("Content-Language", "en-US");
	             conn.setRequestProperty("User-Agent","Mobile/Safari"); 
	             conn.setUseCaches(false);
	             conn.setDoInput(true);
	        
	             InputStream myInput =  conn.getInputStream();
	
				final String outFileName = imageName;
	
				// Transfer bytes from the inputfile to the outputfile 
				OutputStream myOutput = null;
				try {
					myOutput = context.openFileOutput(outFileName, Context.MODE_PRIVATE);
					byte[] buffer = new byte[1024];
					int length = 0;
					
					while ((length = myInput.read(buffer))>0){
						myOutput.write(buffer, 0, length);
					}
				} finally {
					//close streams, also when the download or the write fails
					if (myOutput != null) myOutput.close(); 
					myInput.close();
				}
		
	}
	
	/**
	 * getWritableDatabase makes sure the database directory exists, and close then shuts the
	 * helper and clears both handle fields before tMH.sqlite is written beside the live catalogue.
	 * The supplied stream is closed after copying. chmod 660 runs as a separate process that is
	 * not awaited; renameTempDatabase moves the file into place later.
	 */
	public void replaceDatabase(InputStream input) throws IOException{
			this.getWritableDatabase();
			this.close();
			// define the path of the out put for the database must be a file 
			String outFileName = databasePath + "t"+"MH.sqlite";
			// Transfer bytes from the inputfile to the outputfile 
			OutputStream myOutput = new FileOutputStream(outFileName);
			byte[] buffer = new byte[1024];
			int length;
			
			while ((length = input.read(buffer))>0){
				myOutput.write(buffer, 0, length);
			}
			//close streams
			myOutput.flush();
			myOutput.close(); 
			input.close();
			
			Runtime runtime= Runtime.getRuntime(); 
			runtime.exec("chmod 660 "+outFileName);
	
	}
	
	/**
	 * Restores the bundled catalogue, then deletes from private files every image named in
	 * exercises.image of the restored copy; names with no such file are ignored and assets are
	 * untouched. Any catalogue handle is closed at the end.
	 */
	public void resetDatabase() throws IOException{
		try {
			// Overwrites databaseName with the bundled copy. A copy failure is passed on to the
			// caller, and the image cleanup below does not run.
			copyDatabaseFromAssets();
		} catch (IOException e1) {
			e1.printStackTrace();
			throw e1;
		}
		
		openMainDatabase();
		String sql = "select image from exercises";
		Cursor cr = mainDatabase.rawQuery(sql, null);
		while(cr.moveToNext()){
			context.deleteFile(cr.getString(0));
		}
		cr.close();
		mainDatabase.close();
		mainDatabase = null;
	}
	
	/**
	 * Summarises every set of this exercise across sessions: distinct session count, average reps
	 * and weight, and the latest set time. Aggregates with no group by return one row even with
	 * zero sets, giving a count of 0 and NULL averages, which the null checks turn into 0.
	 */
	public Map getExerciseStats(Exercise newExercise){
		Map m = new HashMap();
		
		openUserDatabase();
		String sql="select count(distinct pid),avg(reps),avg(weight),max(time) from pdata where exid="+newExercise.exerciseId;
		Cursor cr = userDatabase.rawQuery(sql, null);
		
		SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);
		boolean useKilograms = sharedPrefs.getBoolean("pref", false);
		
		if(cr.moveToNext()){
			
			if(cr.getString(1)==null){
				m.put("reps", "Average Reps: "+"0");
			}else{
				m.put("reps", "Average Reps: "+cr.getString(1));
			}
			if(cr.getString(2)==null){
				if(useKilograms==false){
					m.put("weight", "Average Lbs: "+"0");
				}else{
					m.put("weight", "Average Kg: "+"0");
				}
			}else{
				if(useKilograms==false){
					m.put("weight", "Average Lbs: "+cr.getString(2));
				}else{
					// The average is read as an integer before dividing, so an average of 100.5
					// reads as 100 and 100/2.2 rounds to 45. The pound branch prints the average
					// as SQLite formats it, decimals included.
					m.put("weight", "Average Kg: "+(Math.round(cr.getInt(2)/2.2)));
				}
			}
			
			m.put("count", "Performed "+cr.getString(0)+" Times");
			
			String date = "Never";
			// pdata.time holds the insert time in epoch milliseconds, written as quoted text by
			// insertSet; a result that is not positive leaves the date as Never.
			if( cr.getLong(3) > 0 ) {
				java.util.Date d = new java.util.Date(cr.getLong(3));
				SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yy");
				date = sdf.format(d);
			}
			
			m.put("date","" + date);
		}else{
			// Reached only if the aggregate cursor has no row at all.
			m.put("reps", "Average Reps: "+"0");
			m.put("count", "Performed "+"0"+" Times");
			if(useKilograms==false){
				m.put("weight", "Average Lbs: "+"0");
			}else{
				m.put("weight", "Average Kg: "+"0");
			}
			m.put("date", "Never");
		}
		cr.close();
		userDatabase.close();
		userDatabase = null;
		return m;
	}
	
	/**
	 * Fills totalExercises, totalSessions, sessionsthismonth and totalWorkoutTime, all as strings.
	 */
	public Map getStatistics(){
		Map map = new HashMap();
		
		openUserDatabase();
		// An exercise counts once per session through its set numbered 1; deleteSetAt does not
		// renumber, so deleting set 1 drops that exercise from this total.
		String strSQL = "select count(exid) from pdata where setno=1";
		Cursor cr = userDatabase.rawQuery(strSQL, null);
		if(cr.moveToNext()){
			map.put("totalExercises",""+cr.getInt(0));
		}else{
			map.put("totatExercises","0");
		}
		cr.close();
		// finished=1 covers workout sessions only; exercise sessions are stored with 5.
		strSQL = "select count(id) from performance where finished=1";
		cr = userDatabase.rawQuery(strSQL, null);
		if(cr.moveToNext()){
			map.put("totalSessions",""+cr.getInt(0));
		}else{
			map.put("totalSessions","0");
		}
		cr.close();
		Calendar c = Calendar.getInstance();
        // The cutoff is the start of the 1st of this month.
        c.set(c.get(Calendar.YEAR), c.get(Calendar.MONTH), 1, 0, 0, 0);
        c.set(Calendar.MILLISECOND, 0);
        
        java.util.Date d2 = c.getTime();
 
		// Strictly later than the cutoff, so a session starting exactly at midnight on the 1st is
		// not counted.
		strSQL = "select count(id) from performance where finished=1 and tdstart>"+d2.getTime();
		cr = userDatabase.rawQuery(strSQL, null);
		if(cr.moveToNext()){
			map.put("sessionsthismonth",""+cr.getInt(0));
		}else{
			map.put("sessionsthismonth","0");
		}
		cr.close();
		strSQL = "select time from performance where finished>0";
		cr = userDatabase.rawQuery(strSQL, null);
		int total = 0;
		while(cr.moveToNext()){
			// Each session's milliseconds are cut to whole seconds before summing, so 1999 ms adds
			// 1 s; finished>0 includes both kinds of session.
			int x = cr.getInt(0)/1000;
			total = total + x;
		}
		cr.close();
		
		// Same h:mm:ss or m:ss layout as buildHistoryText; 7384 s gives 123 min, 2 h, seconds 4,
		// minutes 3, so 2:03:04.
		int seconds = total;
		int minutes = seconds / 60;
		int hours = minutes / 60;
		seconds = seconds - (minutes * 60);

		if (hours > 0)
			minutes = minutes - (hours * 60);
		
		String duration;
		
		if (hours > 0) {
			if (minutes < 10)
				duration = hours+":"+("0" + minutes) + ":";
			else
				duration = hours+":"+minutes + ":";

			if (seconds < 10)
				duration = duration + ("0" + seconds);
			else
				duration = duration + seconds;
		} else {
			duration = minutes + ":";
			if (seconds < 10)
				duration = duration + ("0" + seconds);
			else
				duration = duration + seconds;

		}
		
		map.put("totalWorkoutTime",duration);
			
		userDatabase.close();
		userDatabase = null;
		
		
		return map;
	}
	
	/**
	 * On the temp catalogue: deletes performance rows that have no sets, then rewrites wtitle of
	 * exercise sessions (wid -1) from exercises and of workout sessions (eid -1) from workouts,
	 * using an empty string when the id is missing. Each delete and update commits on its own.
	 */
	public void repairPerformanceTitles(){
		openTempDatabase();
		openUserDatabase();
		
		String sql ="select performance.id,wtitle,(select count(pdata.id) from pdata where pid=performance.id) as c from performance where c=0 ";
		Cursor cr = userDatabase.rawQuery(sql, null);
	
		while(cr.moveToNext()){
			
			userDatabase.beginTransaction();
			sql = "delete from performance where id="+cr.getInt(0);
			userDatabase.execSQL(sql);
			userDatabase.setTransactionSuccessful();
			userDatabase.endTransaction();
			
		}
		cr.close();
		sql = "select eid from performance where wid=-1";
		cr = userDatabase.rawQuery(sql, null);
		while(cr.moveToNext()){
		
			sql = "select title from exercises where id="+cr.getInt(0);
			Cursor crx = mainDatabase.rawQuery(sql, null);
			String title ="";
			while(crx.moveToNext()){
				title = crx.getString(0);
			}
			crx.close();
			userDatabase.beginTransaction();
			// The update matches every row with this eid, so it runs once per such row with the
			// same result.
			sql = "update performance set wtitle=? where eid="+cr.getInt(0);
			userDatabase.execSQL(sql, new Object[]{String.valueOf(title)});
			userDatabase.setTransactionSuccessful();
			userDatabase.endTransaction();
		}
			
		cr.close();
		
		// Workout sessions (eid = -1) are retitled from workouts here.
		cr = userDatabase.rawQuery("select wid from performance where eid=-1", null);
		while(cr.moveToNext()){
		
			sql = "select title from workouts where id="+cr.getInt(0);
			Cursor crx = mainDatabase.rawQuery(sql, null);
			String title ="";
			while(crx.moveToNext()){
				title = crx.getString(0);
			}
			crx.close();
			userDatabase.beginTransaction();
			sql = "update performance set wtitle=? where wid="+cr.getInt(0);
			userDatabase.execSQL(sql, new Object[]{String.valueOf(title)});
			userDatabase.setTransactionSuccessful();
			userDatabase.endTransaction();
		}
		cr.close();
		mainDatabase.close();
		userDatabase.close();
		mainDatabase = null;
		userDatabase = null;
	}
	
	/**
	 * Finds the latest session, by tdstart, that has any set for this exercise, then lists that
	 * session's sets for it in setno order. pid stays -1 when no session matches, the second query
	 * finds nothing, and the single line no past performance is returned.
	 */
	public ArrayList getLastPerformanceLines(Exercise exer){

			// get last performance p id
		
		ArrayList sets = new ArrayList();
		
		openUserDatabase();
		String strSQL = "select performance.id from performance,pdata where pdata.exid="+exer.exerciseId+" and pdata.pid=performance.id order by performance.tdstart desc limit 1";
		int pid = -1;
		Cursor cr = userDatabase.rawQuery(strSQL, null);
		if(cr.moveToNext()){
			pid = cr.getInt(0);
		}
		cr.close();
		
		strSQL="select exid,reps,weight,setno,time,pid from pdata where exid="+exer.exerciseId+" and pid="+pid+" order by setno asc";
		

			cr = userDatabase.rawQuery(strSQL, null);
		
			double div = 1;
			String units = "Lb";
			
			SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);
			boolean useKilograms = sharedPrefs.getBoolean("pref", false);
			
			if(useKilograms!=false){
				div = 2.2;
				units = "Kg";
			}
			
			while(cr.moveToNext()){
				
				if(sets.size()==0){
					// Added just before the first data row, so the header appears only when data
					// exists.
					sets.add("  SET"+"\t\tREP"+"\t\t"+units);
				}
				
				// Example: setno 3, reps 10, weight 135 with kilograms gives 3, 10 and 135/2.2 =
				// 61.36 rounded to 61; with pounds div is 1 and the weight is unchanged.
				sets.add("  "+cr.getString(3)+" \t\t\t"+cr.getString(1)+" \t\t\t"+(int)Math.round(cr.getInt(2)/div));	
			
			}
			cr.close();
			if(sets.size()==0){
				
				sets.add("no past performance");
			}
			
			userDatabase.close();
			userDatabase = null;
		return sets;
	}
	
	/**
	 * Lists each exercise title of the session followed by its set lines, which are indented one
	 * tab further than the titles. Both handle fields are set to null first, so the openers below
	 * always open new handles, and both are closed at the end.
	 */
	public ArrayList getSessionLines(Session session){
		mainDatabase = null;
		userDatabase = null;
		ArrayList al = new ArrayList();
		openUserDatabase();
		openMainDatabase();
		String strSQL="select distinct exid from pdata where pid="+session.sessionId;
		Cursor cr = userDatabase.rawQuery(strSQL, null);
		
		Cursor cr2;
		
		SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);
		boolean useKilograms = sharedPrefs.getBoolean("pref", false);
		
		while(cr.moveToNext()){
			String xname = "select title from exercises where id="+cr.getInt(0);
			cr2 =  mainDatabase.rawQuery(xname, null);
			// A missing exercises row skips the title line, but that exercise's sets are still
			// listed.
			if(cr2.moveToNext()){
				al.add("\t"+cr2.getString(0));
			}
			cr2.close();
			String strSQL2="select * from pdata where exid="+cr.getInt(0)+" and pid="+session.sessionId;
			cr2 = userDatabase.rawQuery(strSQL2, null);
			while(cr2.moveToNext()){
				if(useKilograms==false){//lb
					String str = "\t\t\t"+cr2.getString((cr2.getColumnIndex("setno")))+":\t "+cr2.getString((cr2.getColumnIndex("reps")))+" Reps\t\t\t\t\t "+cr2.getInt((cr2.getColumnIndex("weight")))+" Lb";
					al.add(str);
				}else{//kg
					int kg = (int)Math.round(cr2.getInt((cr2.getColumnIndex("weight")))/2.2);
					String str = "\t\t\t"+cr2.getString((cr2.getColumnIndex("setno")))+":\t "+cr2.getString((cr2.getColumnIndex("reps")))+" Reps\t\t\t\t\t "+kg+" Kg";
					al.add(str);
				}
			}
			cr2.close();
		}
		cr.close();
		userDatabase.close();
		userDatabase = null;
		mainDatabase.close();
		mainDatabase = null;
		return al;
	}
	
	public ArrayList getWorkoutSessionLines(Workout workout){
		// Same layout as getSessionLines, keyed by the workout's performance id in sessionId.
		mainDatabase = null;
		userDatabase = null;
		ArrayList al = new ArrayList();
		openUserDatabase();
		openMainDatabase();
		String strSQL="select distinct exid from pdata where pid="+workout.sessionId;
		Cursor cr = userDatabase.rawQuery(strSQL, null);
		
		Cursor cr2;
		
		SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);
		boolean useKilograms = sharedPrefs.getBoolean("pref", false);
		
		while(cr.moveToNext()){
			String xname = "select title from exercises where id="+cr.getInt(0);
			cr2 =  mainDatabase.rawQuery(xname, null);
			if(cr2.moveToNext()){
				al.add("\t"+cr2.getString(0));
			}
			cr2.close();
			String strSQL2="select * from pdata where exid="+cr.getInt(0)+" and pid="+workout.sessionId;
			cr2 = userDatabase.rawQuery(strSQL2, null);
			while(cr2.moveToNext()){
				if(useKilograms==false){//lb
					String str = "\t\t\t"+cr2.getString((cr2.getColumnIndex("setno")))+":\t "+cr2.getString((cr2.getColumnIndex("reps")))+" Reps\t\t\t\t\t "+cr2.getInt((cr2.getColumnIndex("weight")))+" Lb";
					al.add(str);
				}else{//kg
					int kg = (int)Math.round(cr2.getInt((cr2.getColumnIndex("weight")))/2.2);
					String str = "\t\t\t"+cr2.getString((cr2.getColumnIndex("setno")))+":\t "+cr2.getString((cr2.getColumnIndex("reps")))+" Reps\t\t\t\t\t "+kg+" Kg";
					al.add(str);
				}
			}
			cr2.close();
		}
		cr.close();
		userDatabase.close();
		userDatabase = null;
		mainDatabase.close();
		mainDatabase = null;
		return al;
	}
	
	/**
	 * Set lines here use a single leading tab, with no title lines mixed in, unlike the three tabs
	 * of the session listings.
	 */
	public ArrayList getExerciseHistoryLines(Exercise exer){
		mainDatabase = null;
		userDatabase = null;
		ArrayList al = new ArrayList();
		openUserDatabase();
		// sessionId is the performance id, so only this exercise's sets from that one session are listed.
		String strSQL="select * from pdata where exid="+exer.exerciseId+" and pid="+exer.sessionId;
		Cursor cr2 = userDatabase.rawQuery(strSQL, null);
		
		SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);
		boolean useKilograms = sharedPrefs.getBoolean("pref", false);
		while(cr2.moveToNext()){
			if(useKilograms==false){//lb
				String str = "\t"+cr2.getString((cr2.getColumnIndex("setno")))+":\t "+cr2.getString((cr2.getColumnIndex("reps")))+" Reps\t\t\t\t\t "+cr2.getInt((cr2.getColumnIndex("weight")))+" Lb";
				al.add(str);
			}else{//kg
				int kg = (int)Math.round(cr2.getInt((cr2.getColumnIndex("weight")))/2.2);
				String str = "\t"+cr2.getString((cr2.getColumnIndex("setno")))+":\t "+cr2.getString((cr2.getColumnIndex("reps")))+" Reps\t\t\t\t\t "+kg+" Kg";
				al.add(str);
			}
		}
		cr2.close();
		userDatabase.close();
		userDatabase = null;
		return al;
	}
	
	/**
	 * Returns null when no quicktips row has this id. subbody becomes an empty string when NULL,
	 * is left out of the map when stored as an empty string, and is copied otherwise; type code 2
	 * maps to Quick Tip and any other code to Instructions.
	 */
	public Map getQuickTip(String tipId){
		 openMainDatabase();
		String strSQL = "select body,subbody,type from quicktips where id=?";
		Map m = null;
		Cursor cr = mainDatabase.rawQuery(strSQL, new String[]{String.valueOf(tipId)});
		while(cr.moveToNext()){
			m = new HashMap();
			m.put("body",cr.getString(0));
			if(cr.isNull(1) == false){
				if(cr.getString(1).compareTo("")!=0){
					m.put("subbody",cr.getString(1));
				}
			}else{
				m.put("subbody","");
			}
			if(cr.getInt(2)==2){
				m.put("type","Quick Tip");
			}else{
				m.put("type","Instructions");
			}
		}
		cr.close();
		mainDatabase.close();
		mainDatabase = null;
		return m;
	}
	
	/**
	 * Reads appstate.version from MH.sqlite; the result is 0 when no such row exists, and the last
	 * row read wins when there are several.
	 */
	public int getDatabaseVersion(){
		openMainDatabase();
		mainDatabase.beginTransaction();
		String sql = "select value from appstate where name='version'";
		int version = 0;
		Cursor cr = mainDatabase.rawQuery(sql,null);
		while(cr.moveToNext()){
			version = cr.getInt(0);
		}
		cr.close();
		mainDatabase.endTransaction();
		mainDatabase.close();
		mainDatabase = null;
		return version;
	}
	
	
	/*
	 * getAppState 
	 * 
	 * retrives the latest appstate entry with the given name. 
	 * 
	 * 
	 * */
	
	public Hashtable getAppState(String name){
		// Returns an empty table when no row has this name; otherwise the row with the highest td,
		// with td returned as text. It reads the user file's appstate, not the catalogue appstate
		// written by transferPurchases and the permission methods.
		Hashtable stateDic = new Hashtable();
		openUserDatabase();
		userDatabase.beginTransaction();
		String sql = "select name,value,td from appstate where name=? order by td desc limit 1";
		Cursor cr = userDatabase.rawQuery(sql,new String[]{String.valueOf(name)});
		while(cr.moveToNext()){
			Log.v("Return SQL ",cr.toString());
			stateDic.put("name", cr.getString(0));
			stateDic.put("value", cr.getString(1));
			stateDic.put("td", String.valueOf(cr.getInt(2)));
		}
		cr.close();
		userDatabase.endTransaction();
		userDatabase.close();
		userDatabase = null;
		return stateDic;
	}
	
}
