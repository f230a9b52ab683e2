/*
 * Shows a table of place categories, and tapping a row stores a matching lower-case key in the
 * static Common.SELECTED_PLACES. onCreate fills place_list and then createLayouts inflates one row
 * per label, each with the logo image and a click listener. The listener reads the tapped row's
 * label and maps it through a chain of case-insensitive comparisons. The chosen key is kept only
 * in that static field, and the activity stays open after a tap.
 */
package com.ixvavel.proteqtor;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.ixvavel.utils.Common;

import java.util.ArrayList;
import java.util.Collections;

public class PlaceTypeList extends Activity {

	/**
	 * Table that receives one inflated row per entry of place_list.
	 */
	TableLayout tl;
	/**
	 * Row labels in display order; each must have a matching branch in getSelectedItems.
	 */
	ArrayList<String> place_list = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.placetypelist);
		// place_list must be filled before createLayouts, because rows are built only from what it
		// holds at that point.
		addPlaces();
		createLayouts();
	}

	/**
	 * The labels that getSelectedItems matches, in its order.
	 */
	private void addPlaces() {
		// Each label must match a branch in getSelectedItems (ignoring case) or tapping it leaves
		// the selection empty; "Resrurarent" here pairs with the branch giving "restaurant".
		Collections.addAll(place_list, "Airport", "ATM", "Bakery", "Bank", "Bar",
				"Beauty Salon", "Book Store", "Bus Stop", "Cafe", "Car Dealer", "Car Rental",
				"Car Repair", "Casino", "Church", "City Hall", "Clothing Store", "Dentist",
				"Doctor", "Electrician", "Electronics Store", "Museum", "Night Club", "Park",
				"Parking Places", "Police Station", "Petrol Pump", "PostOffice", "Resrurarent",
				"School", "Shopping Mall", "Finance", "Fire Station", "Food", "GYM", "Hair Care",
				"Health", "Temple", "Hospital", "Jewelry Store", "Laundry", "Lawyer", "Library",
				"Govt Offices", "Movie Theature", "Stadum", "Taxi Stand", "Train Station",
				"Travel Agency", "University", "Zoo", "MPTourism");
	}

	/**
	 * Rebuilds the table from place_list, producing one row per entry in list order.
	 */
	private void createLayouts() {
		try {
			tl = (TableLayout) findViewById(R.id.randun_stock_table);
			LayoutInflater mInflater = getLayoutInflater();
			try {
				// Clears earlier rows so a second call does not duplicate them; any exception from
				// clearing is ignored.
				tl.removeAllViews();
			} catch (Exception e) {

			}

			for (int i = 0; i < place_list.size(); i++) {

				final TableRow tr2 = (TableRow) mInflater.inflate(R.layout.row,
						tl, false);

				TextView place_name = (TextView) tr2
						.findViewById(R.id.places_name);

				ImageView img = (ImageView) tr2.findViewById(R.id.list_image);

				// Every row shows the same logo as its background, whatever the place.
				img.setBackgroundResource(R.drawable.logo);

				place_name.setText(place_list.get(i));

				tr2.setOnClickListener(new View.OnClickListener() {

					public void onClick(View v) {
						// v is the tapped row, so the lookup finds that row's own label.
						TextView tv = (TextView) v
								.findViewById(R.id.places_name);

						ImageView img = (ImageView) v
								.findViewById(R.id.list_image);

						((BitmapDrawable) img.getDrawable()).getBitmap();

						String n = tv.getText().toString();
						// Reset first so a label with no matching branch leaves "" instead of the
						// previous choice.
						Common.SELECTED_PLACES = "";
						getSelectedItems(n);
					}

					// The first match wins and case is ignored, so "bus stop" gives "bus_station".
					// Several keys differ from their labels: "Petrol Pump" gives "gas_station",
					// "Temple" gives "hindu_temple", "Govt Offices" gives
					// "local_government_office", and "MPTourism" keeps its mixed case.
					private void getSelectedItems(String tv) {
						if (tv.equalsIgnoreCase("Airport")) {
							Common.SELECTED_PLACES = "airport";
						} else if (tv.equalsIgnoreCase("ATM")) {
							Common.SELECTED_PLACES = "atm";
						} else if (tv.equalsIgnoreCase("Bakery")) {
							Common.SELECTED_PLACES = "bakery";
						} else if (tv.equalsIgnoreCase("Bank")) {
							Common.SELECTED_PLACES = "bank";
						} else if (tv.equalsIgnoreCase("Bar")) {
							Common.SELECTED_PLACES = "bar";
						} else if (tv.equalsIgnoreCase("Beauty Salon")) {
							Common.SELECTED_PLACES = "beauty_salon";
						} else if (tv.equalsIgnoreCase("Book Store")) {
							Common.SELECTED_PLACES = "book_store";
						} else if (tv.equalsIgnoreCase("Bus Stop")) {
							Common.SELECTED_PLACES = "bus_station";
						}  else if (tv.equalsIgnoreCase("Cafe")) {
							Common.SELECTED_PLACES = "cafe";
						} else if (tv.equalsIgnoreCase("Car Dealer")) {
							Common.SELECTED_PLACES = "car_dealer";
						} else if (tv.equalsIgnoreCase("Car Rental")) {
							Common.SELECTED_PLACES = "car_rental";
						} else if (tv.equalsIgnoreCase("Car Repair")) {
							Common.SELECTED_PLACES = "car_repair";
						} else if (tv.equalsIgnoreCase("Casino")) {
							Common.SELECTED_PLACES = "casino";
						} else if (tv.equalsIgnoreCase("Church")) {
							Common.SELECTED_PLACES = "church";
						}  else if (tv.equalsIgnoreCase("City Hall")) {
							Common.SELECTED_PLACES = "city_hall";
						} else if (tv.equalsIgnoreCase("Clothing Store")) {
							Common.SELECTED_PLACES = "clothing_store";
						} else if (tv.equalsIgnoreCase("Dentist")) {
							Common.SELECTED_PLACES = "dentist";
						} else if (tv.equalsIgnoreCase("Doctor")) {
							Common.SELECTED_PLACES = "doctor";
						} else if (tv.equalsIgnoreCase("Electrician")) {
							Common.SELECTED_PLACES = "electrician";
						}  else if (tv.equalsIgnoreCase("Electronics Store")) {
							Common.SELECTED_PLACES = "electronics_store";
						} else if (tv.equalsIgnoreCase("Museum")) {
							Common.SELECTED_PLACES = "museum";
						} else if (tv.equalsIgnoreCase("Night Club")) {
							Common.SELECTED_PLACES = "night_club";
						} else if (tv.equalsIgnoreCase("Park")) {
							Common.SELECTED_PLACES = "park";
						}  else if (tv.equalsIgnoreCase("Parking Places")) {
							Common.SELECTED_PLACES = "parking";
						} else if (tv.equalsIgnoreCase("Police Station")) {
							Common.SELECTED_PLACES = "police";
						} else if (tv.equalsIgnoreCase("Petrol Pump")) {
							Common.SELECTED_PLACES = "gas_station";
						} else if (tv.equalsIgnoreCase("PostOffice")) {
							Common.SELECTED_PLACES = "post_office";
						} else if (tv.equalsIgnoreCase("Resrurarent")) {
							Common.SELECTED_PLACES = "restaurant";
						} else if (tv.equalsIgnoreCase("School")) {
							Common.SELECTED_PLACES = "school";
						} else if (tv.equalsIgnoreCase("Shopping Mall")) {
							Common.SELECTED_PLACES = "shopping_mall";
						} else if (tv.equalsIgnoreCase("Finance")) {
							Common.SELECTED_PLACES = "finance";
						} else if (tv.equalsIgnoreCase("Fire Station")) {
							Common.SELECTED_PLACES = "fire_station";
						} else if (tv.equalsIgnoreCase("Food")) {
							Common.SELECTED_PLACES = "food";
						} else if (tv.equalsIgnoreCase("GYM")) {
							Common.SELECTED_PLACES = "gym";
						} else if (tv.equalsIgnoreCase("Hair Care")) {
							Common.SELECTED_PLACES = "hair_care";
						} else if (tv.equalsIgnoreCase("Health")) {
							Common.SELECTED_PLACES = "health";
						} else if (tv.equalsIgnoreCase("Temple")) {
							Common.SELECTED_PLACES = "hindu_temple";
						} else if (tv.equalsIgnoreCase("Hospital")) {
							Common.SELECTED_PLACES = "hospital";
						} else if (tv.equalsIgnoreCase("Jewelry Store")) {
							Common.SELECTED_PLACES = "jewelry_store";
						} else if (tv.equalsIgnoreCase("Laundry")) {
							Common.SELECTED_PLACES = "laundry";
						} else if (tv.equalsIgnoreCase("Lawyer")) {
							Common.SELECTED_PLACES = "lawyer";
						} else if (tv.equalsIgnoreCase("Library")) {
							Common.SELECTED_PLACES = "library";
						} else if (tv.equalsIgnoreCase("Govt Offices")) {
							Common.SELECTED_PLACES = "local_government_office";
						} else if (tv.equalsIgnoreCase("Movie Theature")) {
							Common.SELECTED_PLACES = "movie_theater";
						} else if (tv.equalsIgnoreCase("Stadum")) {
							Common.SELECTED_PLACES = "stadium";
						} else if (tv.equalsIgnoreCase("Taxi Stand")) {
							Common.SELECTED_PLACES = "taxi_stand";
						} else if (tv.equalsIgnoreCase("Train Station")) {
							Common.SELECTED_PLACES = "train_station";
						} else if (tv.equalsIgnoreCase("Travel Agency")) {
							Common.SELECTED_PLACES = "travel_agency";
						} else if (tv.equalsIgnoreCase("University")) {
							Common.SELECTED_PLACES = "university";
						} else if (tv.equalsIgnoreCase("Zoo")) {
							Common.SELECTED_PLACES = "zoo";
						} else if (tv.equalsIgnoreCase("MPTourism")) {
							Common.SELECTED_PLACES = "MPTourism";
						}
					}
				});

				tl.addView(tr2);
			}
		} catch (Exception ex) {
			// Any failure is only logged, and rows added before it stay in the table.
			Log.e("Exception on Creater Laypus", "" + ex);
		}
	}

}
