/*
 * Stores routes, stops, route-to-stop links and in/out events in the app's SQLite database through
 * DatabaseHelper. Static methods build SQL text with escaped values and execute it, and instance
 * load methods fill the public parallel lists from queries. All methods share the static db set by
 * the constructor. Most methods log errors through Logger instead of throwing. The methods that
 * return a cursor, and getStopIdsForRoute, let errors propagate.
 */
package com.synedor.db;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.widget.Toast;

import com.jalvilin.worker.App;
import com.jalvilin.worker.DatabaseHelper;
import com.jalvilin.worker.Logger;

import java.util.ArrayList;

/**
 * Local storage of routes, stops and route events.
 * 
 */
public final class RoutesModel {
	private static final String TAG = "RoutesModel";
	/**
	 * Parallel lists filled by loadRoutes: index i of routeNames, routeIds and routeAliases
	 * describes the same route.
	 */
	public ArrayList routeNames;
	/**
	 * Parallel lists filled by the stop loaders. stopLatitudes and stopLongitudes hold a
	 * one-element list per stop, and stopRadiuses is filled only by loadStopDetailsWithStopTypes.
	 */
	public ArrayList stopNames;
	public ArrayList stopIds;
	public ArrayList stopLatitudes;
	public ArrayList stopLongitudes;
	public ArrayList routeIds;
	public ArrayList stopRouteIds;
	public ArrayList routeAliases;
	public ArrayList stopRadiuses;

	/**
	 * Set by the constructor and shared by every static method, so a RoutesModel must be
	 * constructed before any static call; until then db is null.
	 */
	static Context context;
	static DatabaseHelper db;

	public RoutesModel(Context context) {

		RoutesModel.context = context;
		db = DatabaseHelper.getInstance(context);

	}

	/**
	 * Turns any value into a single-quoted SQL string with inner quotes doubled, so O'Hare becomes
	 * 'O''Hare'. String.valueOf turns null into the text 'null', not SQL NULL.
	 */
	private static String quote(Object value) {
		return DatabaseUtils.sqlEscapeString(String.valueOf(value));
	}

	/**
	 * Leaves null as the bare keyword null, which SQL reads as NULL, and writes numbers unquoted;
	 * all other values are quoted. For example, the Double 25.5 stays 25.5, while the String
	 * "25.5" becomes '25.5'.
	 */
	private static String literal(Object value) {
		if (value == null || value instanceof Number) {
			return String.valueOf(value);
		}
		return quote(value);
	}

	/**
	 * Closes only open automatic events for the stop: OutTime empty, InTime set and isManually 0.
	 * Closed or manual rows are untouched. The toast shows even when no row matched. On a thread
	 * without a Looper, makeText throws after the update has already run, and the catch logs it.
	 */
	public static void updateOutTime(String ouTime, String StopUniqueID) {

		try {
			String query = "UPDATE RouteEvents set OutTime=" + quote(ouTime)
					+ " where StopUniqueID=" + quote(StopUniqueID)
					+ " and OutTime='' and InTime<>'' and isManually=0";

			db.executeSql(query);

			Toast.makeText(App.getAppContext(), "You are outside",
					Toast.LENGTH_LONG).show();

		} catch (Exception e) {

			Logger.logError(TAG, "updateOutTime", TAG, e);

		}
	}

	/**
	 * Every text value is quoted, and isManually is written as a bare integer. With insert or
	 * replace, a row that conflicts on a unique key of RouteEvents is deleted and rewritten
	 * instead of raising an error.
	 */
	public static void insertStopInTime(String Id, String InTime,
			String OutTime, String RouteUniqueID, String StopUniqueID,
			int isManually, String StopName, String notes) {

		try {
			String query = " insert or replace into RouteEvents(id, RouteUniqueID,StopUniqueID, StopName, InTime, OutTime, notes,isManually) VALUES "
					+ "("
					+ quote(Id)
					+ ","
					+ quote(RouteUniqueID)
					+ ","
					+ quote(StopUniqueID)
					+ ","
					+ quote(StopName)
					+ ","
					+ quote(InTime)
					+ ","
					+ quote(OutTime)
					+ ","
					+ quote(notes)
					+ "," + isManually + ")";

			db.executeSql(query);
			
			Toast.makeText(App.getAppContext(), "You are inside",
					Toast.LENGTH_LONG).show();
			
		} catch (Exception e) {

			Logger.logError(TAG, "insertStopInTime", TAG, e);

		}
	}

	/**
	 * The arguments are parallel lists indexed by position, with routeUniqueID setting the row
	 * count. Each row is its own statement, so a shorter list or a non-String element throws, the
	 * exception ends the loop, and the rows already written remain.
	 */
	public static void insertRoutes(ArrayList routeUniqueID,
			ArrayList routeName, ArrayList routeDesc, ArrayList routeAlias,
			ArrayList isActive, ArrayList createdBy, ArrayList createdOn,
			ArrayList modifiedBy, ArrayList modifiedOn) {
		try {

			for (int i = 0; i < routeUniqueID.size(); i++) {

				String query = "insert or replace into Routes(RouteUniqueID ,RouteName , RouteDesc, RouteAlias, IsActive , CreatedBy,CreatedOn , ModifiedBy, ModifiedOn) VALUES "
						+ "("
						+ quote((String) routeUniqueID.get(i))
						+ ","
						+ quote((String) routeName.get(i))
						+ ","
						+ quote((String) routeDesc.get(i))
						+ ","
						+ quote((String) routeAlias.get(i))
						+ ","
						+ quote((String) isActive.get(i))
						+ ","
						+ quote((String) createdBy.get(i))
						+ ","
						+ quote((String) createdOn.get(i))
						+ ","
						+ quote((String) modifiedBy.get(i))
						+ ","
						+ quote((String) modifiedOn.get(i))
						+ ")";

				db.executeSql(query);
			}
		} catch (Exception e) {

			Logger.logError(TAG, "insertRoutesTableData", TAG, e);
		}

	}

	/**
	 * Same parallel-list rule as insertRoutes, with the size of ID setting the row count; each
	 * element must be a String or the cast fails and ends the loop.
	 */
	public static void insertRoutesStopsRelation(ArrayList ID,
			ArrayList StopId, ArrayList RouteId, ArrayList ArrivalTime,
			ArrayList DepartureTime, ArrayList Duration, ArrayList Sequence,
			ArrayList IsActive, ArrayList ModifiedBy, ArrayList
			ModifiedOn, ArrayList CreatedBy, ArrayList CreatedOn) {
		try {

			for (int i = 0; i < ID.size(); i++) {

				String query = " insert or replace into RoutesStopsRelation(ID,StopId, RouteId, ArrivalTime,DepartureTime,Duration,Sequence, IsActive, CreatedBy,CreatedOn, ModifiedBy, ModifiedOn) VALUES "
						+ "("
						+ quote((String) ID.get(i))
						+ ","
						+ quote((String) StopId.get(i))
						+ ","
						+ quote((String) RouteId.get(i))
						+ ","
						+ quote((String) ArrivalTime.get(i))
						+ ","
						+ quote((String) DepartureTime.get(i))
						+ ","
						+ quote((String) Duration.get(i))
						+ ","
						+ quote((String) Sequence.get(i))
						+ ","
						+ quote((String) IsActive.get(i))
						+ ","
						+ quote((String) CreatedBy.get(i))
						+ ","
						+ quote((String) CreatedOn.get(i))
						+ ","
						+ quote((String) ModifiedBy.get(i))
						+ ","
						+ quote((String) ModifiedOn.get(i))
						+ ")";

				db.executeSql(query);
			}
		} catch (Exception e) {

			Logger.logError(TAG, "insertRoutesTableData", TAG, e);
		}

	}

	/**
	 * Same parallel-list rule, with the size of StopUniqueID setting the row count. Each Latitude
	 * and Longitude element must itself be a list. radius and routeType go through literal, so
	 * numeric values stay numeric in SQL.
	 */
	public static void insertStops(ArrayList StopUniqueID,
			ArrayList StopName, ArrayList StopDesc, ArrayList StopAlias,
			ArrayList RouteUniqueID, ArrayList SequenceNumber,
			ArrayList StopAudioText, ArrayList StopAudioURL,
			ArrayList Latitude, ArrayList Longitude, ArrayList IsActive,
			ArrayList CreatedBy, ArrayList CreatedOn,
			ArrayList ModifiedBy, ArrayList ModifiedOn, ArrayList routeType,
			ArrayList radius) {
		try {

			for (int i = 0; i < StopUniqueID.size(); i++) {

				ArrayList latlongArraylist = new ArrayList();
				ArrayList latLongAList = new ArrayList();

				ArrayList latitudes = (ArrayList) Latitude.get(i);
				ArrayList longitudes = (ArrayList) Longitude.get(i);

				// ArrayList.toString followed by bracket removal flattens the list: [12.5, 12.6]
				// becomes the text 12.5, 12.6 before it is quoted.
				String latStr = latitudes.toString();

				latStr = latStr.replaceAll("\\[", "");
				latStr = latStr.replaceAll("\\]", "");

				String longStr = longitudes.toString();
				longStr = longStr.replaceAll("\\[", "");
				longStr = longStr.replaceAll("\\]", "");

				// The last three columns, Locations, radius and routeType, line up with '', radius
				// and routeType at the end of VALUES, so Locations is always stored as an empty
				// string.
				String query = "insert or replace into Stops(StopUniqueID , StopName, StopDesc, StopAlias, RouteUniqueID, SequenceNumber,StopAudioText, StopAudioURL, Latitude, Longitude, IsActive, CreatedBy, CreatedOn, ModifiedBy, ModifiedOn,Locations, radius,routeType) VALUES "
						+ "("
						+ quote((String) StopUniqueID.get(i))
						+ ", "
						+ quote((String) StopName.get(i))
						+ ", "
						+ quote((String) StopDesc.get(i))
						+ ", "
						+ quote((String) StopAlias.get(i))
						+ ", "
						+ quote((String) RouteUniqueID.get(i))
						+ ", "
						+ quote((String) SequenceNumber.get(i))
						+ ", "
						+ quote((String) StopAudioText.get(i))
						+ ", "
						+ quote((String) StopAudioURL.get(i))
						+ ", "
						+ quote(latStr) + "," + quote(longStr) + ", "
						+ quote((String) IsActive.get(i)) + ", "
						+ quote((String) CreatedBy.get(i)) + ", "
						+ quote((String) CreatedOn.get(i)) + ", "
						+ quote((String) ModifiedBy.get(i)) + ", "
						+ quote((String) ModifiedOn.get(i)) + "," + "''," + literal(radius.get(i)) +"," + literal(routeType.get(i)) + ")";

				db.executeSql(query);
			}
		} catch (Exception e) {

			Logger.logError(TAG, "insertStopsTableData", TAG, e);
		}
	}

	/**
	 * The statement has no WHERE clause, so every APP_SETTINGS row gets the new sync date.
	 */
	public static void updateLastSyncDateForRoutesStops(String lastSyncDate) {
		try {

			String query = "UPDATE APP_SETTINGS SET routes_stops_last_sync = " + quote(lastSyncDate);

			db.executeSql(query);

		} catch (Exception e) {

			Logger.logError(TAG, "updateLastSyncDateForRoutesStops", TAG, e);
		}

	}

	/**
	 * Returns true when at least one open automatic event exists for this stop on this route; this
	 * is the updateOutTime filter plus the route. The loop steps through all rows, but only their
	 * presence matters. Any error is logged and gives false.
	 */
	public static boolean checkStopInTimeExist(String StopUniqueID,
			String RouteUniqueID) {

		Cursor c = null;
		boolean isExist = false;
		try {

			String query = "SELECT * FROM RouteEvents where StopUniqueID=" + quote(StopUniqueID)
					+ " and RouteUniqueID=" + quote(RouteUniqueID)
					+ " and InTime<>'' and OutTime='' and isManually=0";

			c = db.rawQuery(query);

			while (c.moveToNext()) {

				isExist = true;
			}
			c.close();

		} catch (SQLException e) {

			Logger.logError(TAG, "checkStopInTimeExist", TAG, e);
		} catch (Exception e) {

			Logger.logError(TAG, "checkStopInTimeExist", TAG, e);
		}
		return isExist;
	}

	/**
	 * Uses the same filter as checkStopInTimeExist but hands the cursor to the caller, who must
	 * close it. Errors, including a null db, propagate instead of being logged.
	 */
	public static Cursor getStopInTimeCursor(String StopUniqueID,
			String RouteUniqueID) {

		String query = "SELECT * FROM RouteEvents where StopUniqueID=" + quote(StopUniqueID)
				+ " and RouteUniqueID=" + quote(RouteUniqueID)
				+ " and InTime<>'' and OutTime='' and isManually=0";

		return db.rawQuery(query);

	}
	
	// Returns the active stop ids of a route as a comma separated list
	private static String getStopIdsForRoute(String routeUniqueId){
		
		String stops = "";
		
		ArrayList stopIdsAList = new ArrayList();

		// Only relation rows whose IsActive equals 0 are included, taken in Sequence order.
		String query = "select * from RoutesStopsRelation where RouteId=" + quote(routeUniqueId) + " and IsActive=0 order by Sequence";
		
		Cursor cursor = db.rawQuery(query);
		
		while (cursor.moveToNext()) {
			
			String stopId = cursor.getString(cursor.getColumnIndex("StopId"));
			// Ids are quoted here so the joined text can go straight into an SQL IN list.
			stopIdsAList.add(quote(stopId));
		}
		cursor.close();

		if (stopIdsAList.size() != 0) {

			// ArrayList.toString joins with ", " inside brackets: ids S1 and S2 give ['S1', 'S2'],
			// trimmed to 'S1', 'S2'. With no rows the method returns the empty string it started
			// with.
			stops = stopIdsAList.toString();

			stops = stops.replaceAll("\\[", "");
			stops = stops.replaceAll("\\]", "");
		}

		return stops;
	}

	

	/**
	 * Returns every event for the stop and route, whether open or closed and manual or not; the
	 * caller owns the cursor and must close it.
	 */
	public static Cursor getRouteEvents(String StopUniqueID,
			String RouteUniqueID) {

		Cursor c = null;

		String query = "SELECT * FROM RouteEvents where StopUniqueID="
				+ quote(StopUniqueID) + " and RouteUniqueID=" + quote(RouteUniqueID);

		c = db.rawQuery(query);

		return c;
	}

	/**
	 * Replaces the three route lists with new empty ones, then fills them from Routes rows whose
	 * IsActive equals 0. On an error, the lists keep whatever was added before the failure.
	 */
	public final void loadRoutes() {

		try {
			
			routeNames = new ArrayList();
			routeIds = new ArrayList();
			routeAliases = new ArrayList();

			
			String routeQuery = "select * from Routes where IsActive=0";

			Cursor routeCursor = db.rawQuery(routeQuery);

			while (routeCursor.moveToNext()) {

				routeNames.add(routeCursor.getString(routeCursor
						.getColumnIndex("RouteName")));
				routeIds.add(routeCursor.getString(routeCursor
						.getColumnIndex("RouteUniqueID")));
				routeAliases.add(routeCursor.getString(routeCursor
						.getColumnIndex("RouteAlias")));

			}
			routeCursor.close();

		} catch (Exception e) {

			Logger.logError(TAG, "getRoutesList", TAG, e);
		}
	}

	/**
	 * Joins Stops to the route's RoutesStopsRelation rows whose isActive equals 0, ordered by
	 * Sequence then ArrivalTime, so a stop linked twice appears twice. stopRadiuses is not reset
	 * here.
	 */
	public final void loadStopDetails(String routeUniqueId) {

		String stopIdsString = "";

		try {

			stopIdsString = getStopIdsForRoute(routeUniqueId);

			String stopQuery = "SELECT s.* FROM stops s join RoutesStopsRelation r on  s.StopuniqueId= r.StopId and r.isActive=0 where r.Routeid="
					+ quote(routeUniqueId) + " order by r.Sequence asc, r.ArrivalTime";
			stopNames = new ArrayList();
			stopIds = new ArrayList();
			stopLatitudes = new ArrayList();
			stopLongitudes = new ArrayList();
			stopRouteIds = new ArrayList();

			Cursor stopCursor = db.rawQuery(stopQuery);

			while (stopCursor.moveToNext()) {

				stopNames.add(stopCursor.getString(stopCursor
						.getColumnIndex("StopName")));
				stopIds.add(stopCursor.getString(stopCursor
						.getColumnIndex("StopUniqueID")));
				stopRouteIds.add(stopCursor.getString(stopCursor
						.getColumnIndex("RouteUniqueID")));

				// Each coordinate is wrapped in its own one-element list, matching the
				// list-per-stop shape that insertStops takes.
				ArrayList latitudes = new ArrayList();
				ArrayList longitudes = new ArrayList();

				latitudes.add(stopCursor.getString(stopCursor
						.getColumnIndex("Latitude")));

				longitudes.add((stopCursor.getString(stopCursor
						.getColumnIndex("Longitude"))));

				stopLatitudes.add(latitudes);
				stopLongitudes.add(longitudes);

			}
			stopCursor.close();

		} catch (Exception e) {

			Logger.logError(TAG, "getStopDetails", TAG, e);

		}
	}
	
	
	/**
	 * Selects stops by the quoted id list from getStopIdsForRoute and by a numeric routeType. The
	 * query has no ORDER BY, so rows are not sorted by Sequence.
	 */
	public final void loadStopDetailsWithStopTypes(String routeUniqueId, int type) {

		String stopIdsString = "";

		try {

			stopIdsString = getStopIdsForRoute(routeUniqueId);

			String stopQuery = "SELECT * FROM Stops where StopUniqueID in(" + stopIdsString
					+ ") and routeType=" + String.valueOf(type);
			stopNames = new ArrayList();
			stopIds = new ArrayList();
			stopLatitudes = new ArrayList();
			stopLongitudes = new ArrayList();
			stopRouteIds = new ArrayList();
			stopRadiuses = new ArrayList();

			Cursor stopCursor = db.rawQuery(stopQuery);

			while (stopCursor.moveToNext()) {

				stopNames.add(stopCursor.getString(stopCursor
						.getColumnIndex("StopName")));
				stopIds.add(stopCursor.getString(stopCursor
						.getColumnIndex("StopUniqueID")));
				stopRouteIds.add(stopCursor.getString(stopCursor
						.getColumnIndex("RouteUniqueID")));
				// Radius is read with getDouble and autoboxed, so stopRadiuses holds Double
				// values.
				stopRadiuses.add((stopCursor.getDouble(stopCursor
						.getColumnIndex("radius"))));
				ArrayList latitudes = new ArrayList();
				ArrayList longitudes = new ArrayList();

				latitudes.add(stopCursor.getString(stopCursor
						.getColumnIndex("Latitude")));

				longitudes.add((stopCursor.getString(stopCursor
						.getColumnIndex("Longitude"))));

				stopLatitudes.add(latitudes);
				stopLongitudes.add(longitudes);

			}
			stopCursor.close();

		} catch (Exception e) {

			Logger.logError(TAG, "getStopDetailsWithStopTypes", TAG, e);

		}
	}
}
