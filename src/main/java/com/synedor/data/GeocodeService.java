/*
 * Looks up a free-text address over HTTP with a public geocoding API and turns the JSON reply into
 * eight parallel lists. getInstance stores a Context in a static field, and the static
 * geocodeAddress reads its URL base from that Context's resources, so getInstance must run first.
 * geocodeAddress builds the query, reads the whole body, parses it as JSON and passes it to
 * parseGeocodeResponse. That method returns the lists in a fixed order: formatted address, street
 * number, city, state, country, zip code, latitude, longitude. Each index across the lists belongs
 * to one result.
 */
package com.synedor.data;

import android.content.Context;
import android.util.Log;

import com.prisavia.R;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class looks up addresses with the Google geocoding API.
 *
 */

public final class GeocodeService {
	/**
	 * Created on the first getInstance call; that call also supplies the static context.
	 */
	private static GeocodeService instance=null;
	private static Context context;
	private static final String TAG = null;


	/**
	* Instantiate this GeocodeService class.
	*/
	private GeocodeService(Context context) {
		// Written to a static field because geocodeAddress is static and needs the resources.
		GeocodeService.context = context;

	}
	
	/**
	* instantiate GeocodeService object.
	*/
	public static GeocodeService getInstance(Context context) {
		if (instance == null) {
		instance = new GeocodeService(context);
		}
		return instance;
	}
	
	/**
	 * The public geocoding API. The query is built on the base held in the geocode_url setting
	 * (which names this address or a stand-in for it) as ?address=<encoded>&sensor=false.
	 */
	private static final String GEOCODE_API_BASE = "http://maps.googleapis.com/maps/api/geocode/json";

	/**
	 * Queries the geocoding API for the address and returns the parsed
	 * result lists.
	 */
	public static ArrayList geocodeAddress(String address) {
		// Declared outside the try so the finally block can disconnect it on every exit path.
		HttpURLConnection conn = null;
		StringBuilder jsonResults = new StringBuilder();
		// Stays null on URL or I/O errors, so callers get null there, while a reply that is parsed
		// but has no results gives an empty list.
		ArrayList mainArr = null;
		try {
			// A null context or a null address throws a NullPointerException, which none of the
			// catches below handle, so it reaches the caller. Example: "12 Main St" encodes to
			// "12+Main+St", giving "?address=12+Main+St&sensor=false".
			StringBuilder sb = new StringBuilder(context.getResources().getString(R.string.geocode_url));
			sb.append("?address=" + URLEncoder.encode(address, "utf8"));
			sb.append("&sensor=false");

			URL url = new URL(sb.toString());
			conn = (HttpURLConnection) url.openConnection();
			InputStreamReader in = new InputStreamReader(conn.getInputStream());

			int read;
			char[] buff = new char[1024];
			// Appends chunks of up to 1024 chars until read returns -1 at end of stream, so the
			// whole body is in jsonResults before parsing.
			while ((read = in.read(buff)) != -1) {
				jsonResults.append(buff, 0, read);
			}

			// An invalid body throws JSONException here, and the method then returns null.
			JSONObject jsonObj = new JSONObject(jsonResults.toString());

			mainArr = parseGeocodeResponse(jsonObj);

		} catch (MalformedURLException e) {
			Log.e(TAG, "Error processing Places API URL", e);
			return mainArr;
		} catch (IOException e) {
			Log.e(TAG, "Error connecting to Places API", e);
			return mainArr;
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		} finally {
			// Runs on the early returns in the catch blocks as well as on normal exit.
			if (conn != null) {
				conn.disconnect();
			}
		}

		return mainArr;
	}
	
	/**
	 * Called from geocodeAddress() and parses the geocode 
	 * response to split the customer address, street location, city, 
	 * state, country, zipcode, latitude and longitude
	 */
	private static ArrayList parseGeocodeResponse(JSONObject geocodeResult) {
		System.out.println("************** Reached Inside parseGoogleMapApiResponse method");

		ArrayList addressList = new ArrayList();
		ArrayList streetNumberList = new ArrayList();
		ArrayList cityList = new ArrayList();
		ArrayList stateList = new ArrayList();
		ArrayList countryList = new ArrayList();
		ArrayList zipCodeList = new ArrayList();
		ArrayList latitudeList = new ArrayList();
		ArrayList longitudeList = new ArrayList();

		// Left empty unless status is OK, so ZERO_RESULTS or any other status gives an empty list.
		ArrayList mainArr = new ArrayList();

		try {
			// A missing status key makes get throw, and the catch below returns the still-empty
			// mainArr.
			String status = (String) geocodeResult.get("status");
			if (status == null || status.trim().equals("")) {
				return mainArr;
			}

			if (status.equalsIgnoreCase("ZERO_RESULTS")) {
				System.out.println("************** Virim 4");
			}

			if (status.equalsIgnoreCase("OK")) {
				System.out.println("************** Status = " + status);

				JSONArray jsonArray = (JSONArray) geocodeResult.get("results");

				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonObject = (JSONObject) jsonArray.get(i);

					addressList.add(jsonObject.getString("formatted_address"));

					JSONObject geometry = (JSONObject) jsonObject.get("geometry");

					JSONObject location = (JSONObject) geometry.get("location");

					latitudeList.add(location.getString("lat"));

					longitudeList.add(location.getString("lng"));

					JSONArray addressComponents = (JSONArray) jsonObject.get("address_components");

					// Flags are reset for each result, so padding below is decided per result.
					boolean isStreetNumber = false;
					boolean isCity = false;
					boolean isState = false;
					boolean isCountry = false;
					boolean isZipCode = false;

					for (int j = 0; j < addressComponents.length(); j++) {
						JSONObject jsonObject1 = (JSONObject) addressComponents.get(j);

						JSONArray jsonArray1 = (JSONArray) jsonObject1.get("types");

						// A component can carry several types, and each type is tested, so one
						// component may feed more than one list.
						for (int k = 0; k < jsonArray1.length(); k++) {
							if (jsonArray1.get(k).toString().trim().equals("street_number")) {
								streetNumberList.add(jsonObject1.getString("long_name"));
								isStreetNumber = true;
							}

							if (jsonArray1.get(k).toString().trim().equals("locality")) {
								cityList.add(jsonObject1.getString("long_name"));
								isCity = true;
							}

							if (jsonArray1.get(k).toString().trim().equals("administrative_area_level_1")) {
								stateList.add(jsonObject1.getString("long_name"));
								isState = true;
							}

							if (jsonArray1.get(k).toString().trim().equals("country")) {
								countryList.add(jsonObject1.getString("long_name"));
								isCountry = true;
							}

							if (jsonArray1.get(k).toString().trim().equals("postal_code")) {
								zipCodeList.add(jsonObject1.getString("long_name"));
								isZipCode = true;
							}

						}

					}

					// Adds "" for any field this result lacked, so each list gets an entry for the
					// result, for example a result with no postal_code still adds one zipCodeList
					// entry.
					if (!isStreetNumber) {
						streetNumberList.add("");
					}

					if (!isCity) {
						cityList.add("");
					}

					if (!isState) {
						stateList.add("");
					}

					if (!isCountry) {
						countryList.add("");
					}

					if (!isZipCode) {
						zipCodeList.add("");
					}

				}

				for (int i = 0; i < addressList.size(); i++) {
					System.out.println("************** addressList = "
							+ addressList.get(i));
					System.out.println("************** streetNumberList = "
							+ streetNumberList.get(i));
					System.out.println("************** cityList = "
							+ cityList.get(i));
					System.out.println("************** stateList = "
							+ stateList.get(i));
					System.out.println("************** countryList = "
							+ countryList.get(i));
					System.out.println("************** zipCodeList = "
							+ zipCodeList.get(i));
					System.out.println("************** latitudeList = "
							+ latitudeList.get(i));
					System.out.println("************** longitudeList = "
							+ longitudeList.get(i));
					System.out.println("---------------------------------------");
				}

				// The sub-lists are added only after the loop finishes, so an exception partway
				// through leaves mainArr empty, not partly filled.
				mainArr.add(addressList);
				mainArr.add(streetNumberList);
				mainArr.add(cityList);
				mainArr.add(stateList);
				mainArr.add(countryList);
				mainArr.add(zipCodeList);
				mainArr.add(latitudeList);
				mainArr.add(longitudeList);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return mainArr;
	}	
	

}
