/*
 * Shows crime statistics as four charts on one screen: a bar graph of counts per location, a
 * gender pie chart, and bar graphs by age band and by time of day. onCreateView binds the views
 * and starts four AsyncTasks when a connection is detected. It also wires four buttons that only
 * switch which chart, x-axis label row and title text are visible. Each task fetches its data off
 * the main thread through Jsondata and builds its chart in onPostExecute. Three of the tasks first
 * reverse-geocode Common.curr_latitude and Common.curr_longitude into a district and a city.
 */
package com.ixvavel.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jjoe64.graphview.GraphView;
import com.jjoe64.graphview.ValueDependentColor;
import com.jjoe64.graphview.series.BarGraphSeries;
import com.jjoe64.graphview.series.DataPoint;
import com.ixvavel.parse.Jsondata;
import com.ixvavel.proteqtor.MainActivity;
import com.ixvavel.proteqtor.PieChartActivity;
import com.ixvavel.proteqtor.R;
import com.ixvavel.utils.Common;
import com.ixvavel.utils.ConnectionDetector;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.model.CategorySeries;
import org.achartengine.renderer.DefaultRenderer;
import org.achartengine.renderer.SimpleSeriesRenderer;

public class Analytics extends Fragment {
    
	Button btnpie_crimearea,btnpie_time,btnpie_victim,btnpie_age;
	/**
	 * txt2 to txt5 form one x-axis label row that the age and time buttons both rewrite with their
	 * own four band names; txt1 is never set here.
	 */
	TextView textView,textViewage,txt1,txt2,txt3,txt4,txt5,txtage1,txtage2,txtage3,txtage4,txtage5;
	LinearLayout ll_x_axis_label,chart,ll_x_axis_age;
	RelativeLayout rl_top_second;
	/**
	 * city is filled only by HttpGetAsyncTask_Time, because the gender and age tasks declare their
	 * own city and district fields that hide these. address is built by HttpGetAsyncTask. Both
	 * start empty, so a button pressed before its task finishes shows an empty title.
	 */
	String city="",district="",address="";
	GraphView graph,graph_age,graph_time;
	Intent intent;
	
	/**
	 * Created once by the gender task and then reused; mSeries and mRenderer are fields, so every
	 * run of that task appends to the same series and renderer list.
	 */
	private GraphicalView mChartView;
	private CategorySeries mSeries = new CategorySeries("");
	/**
	 * Indexed by position in the gender response: entry 0 is labelled Male and drawn green, entry
	 * 1 is labelled Female and drawn blue.
	 */
	private static int[] COLORS = new int[] { Color.GREEN,Color.BLUE};
	private static double[] VALUES = new double[] { 10, 11};
	private static String[] NAME_LIST = new String[]{"Male","Female"};
	private DefaultRenderer mRenderer = new DefaultRenderer();

	public Analytics() {
	}

	/**
	 * The arguments Bundle is left empty; nothing in this class reads it.
	 */
	public static Analytics newInstance() {
		Analytics fragment = new Analytics();
		Bundle args = new Bundle();
		fragment.setArguments(args);
		return fragment;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.analytics_main, container, false);
		// The root view must hold focus, or the key listener below never receives the back key.
		rootView.setFocusableInTouchMode(true);
		rootView.requestFocus();
		rootView.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Only ACTION_DOWN is checked, so one press is handled once and not again on
				// key-up; returning true consumes it, while any other key returns false and goes
				// on to default handling.
				if (event.getAction() == KeyEvent.ACTION_DOWN) {

					if (keyCode == KeyEvent.KEYCODE_BACK) {
						Intent in = new Intent(getActivity(), MainActivity.class);
						startActivity(in);
						getActivity().finish();

						return true;
					}
				}
				return false;
			}
		});
		rl_top_second = (RelativeLayout)rootView.findViewById(R.id.rl_top_second);
		graph_time = (GraphView)rootView.findViewById(R.id.graph_time);
		graph = (GraphView)rootView.findViewById(R.id.graph);
		graph_age = (GraphView)rootView.findViewById(R.id.graph_age);
		
		
		txt1 = (TextView)rootView.findViewById(R.id.txt1);
		txt2 = (TextView)rootView.findViewById(R.id.txt2);
		txt3 = (TextView)rootView.findViewById(R.id.txt3);
		txt4 = (TextView)rootView.findViewById(R.id.txt4);
		txt5 = (TextView)rootView.findViewById(R.id.txt5);
		chart = (LinearLayout)rootView.findViewById(R.id.chart);
		
		ll_x_axis_label = (LinearLayout)rootView.findViewById(R.id.ll_x_axis_label);
		ll_x_axis_age = (LinearLayout)rootView.findViewById(R.id.ll_x_axis_label_age);
		
		//xaxis age
		txtage1 = (TextView)rootView.findViewById(R.id.txt_age1);
		txtage2 = (TextView)rootView.findViewById(R.id.txt_age2);
		txtage3 = (TextView)rootView.findViewById(R.id.txt_age3);
		txtage4 = (TextView)rootView.findViewById(R.id.txt_age4);
		txtage5 = (TextView)rootView.findViewById(R.id.txt_age5);
		
		textView = (TextView)rootView.findViewById(R.id.textView3);
		
		btnpie_crimearea =  (Button)rootView.findViewById(R.id.btnpie_crimearea);
		
		btnpie_time =  (Button)rootView.findViewById(R.id.btnpie_time);
		btnpie_victim =  (Button)rootView.findViewById(R.id.btnpie_victim);
		btnpie_age =  (Button)rootView.findViewById(R.id.btnpie_age);
	
		// Without a connection no task runs, so all charts stay empty and only the toast appears.
		boolean isInternetPresent = ConnectionDetector.isConnectingToInternet(getActivity());
		if(isInternetPresent){
			new HttpGetAsyncTask().execute();
			new HttpGetAsyncTask_gender().execute();
			//get age
			new HttpGetAsyncTask_age().execute();
			new HttpGetAsyncTask_Time().execute();
		
		}else{
			Toast.makeText(getActivity(), "Connect to the internet", Toast.LENGTH_LONG).show();
		}
		
		intent = new Intent(getActivity(), PieChartActivity.class);
		// Both label rows start hidden until the age or time button is pressed.
		ll_x_axis_label.setVisibility(View.GONE);
		ll_x_axis_age.setVisibility(View.GONE);
		// Shows the gender pie container and hides rl_top_second, the group the other buttons show
		// with their bar graphs; the title becomes the geocoded city.
		btnpie_victim.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				rl_top_second.setVisibility(View.GONE);
				chart.setVisibility(View.VISIBLE);
				ll_x_axis_label.setVisibility(View.GONE);
				ll_x_axis_age.setVisibility(View.GONE);
				textView.setText(city);
			}
		});
		
		// Reuses ll_x_axis_label with age bands under the four age bars; ll_x_axis_age stays
		// hidden in every handler.
		btnpie_age.setOnClickListener(new View.OnClickListener() { 
			@Override
			public void onClick(View v) {
				graph_age.setVisibility(View.VISIBLE);
				ll_x_axis_label.setVisibility(View.VISIBLE);
				ll_x_axis_age.setVisibility(View.GONE);
				txt2.setText("0-15"); txt3.setText("15-30");
				txt4.setText("30-45"); txt5.setText("45-above");
				textView.setText(city);
				graph.setVisibility(View.GONE);
				chart.setVisibility(View.GONE);
				rl_top_second.setVisibility(View.VISIBLE);
				graph_time.setVisibility(View.GONE);
			}
		});
		
		// Same label row as the age view, now with four six-hour bands matching the four time
		// bars.
		btnpie_time.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ll_x_axis_label.setVisibility(View.VISIBLE);
				ll_x_axis_age.setVisibility(View.GONE);
				txt2.setText("0-6"); txt3.setText("6-12");
				txt4.setText("12-18"); txt5.setText("18-24");
				textView.setText(city);
				rl_top_second.setVisibility(View.VISIBLE);
				chart.setVisibility(View.GONE);
				graph.setVisibility(View.GONE);
				graph_age.setVisibility(View.GONE);
				graph_time.setVisibility(View.VISIBLE);
			}
		});
		
		// No label row here, because the bars are matched to places through the numbered address
		// list shown as the title.
		btnpie_crimearea.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				textView.setText(address);
				rl_top_second.setVisibility(View.VISIBLE);
				chart.setVisibility(View.GONE);
				ll_x_axis_label.setVisibility(View.GONE);
				ll_x_axis_age.setVisibility(View.GONE);
				graph.setVisibility(View.VISIBLE);
				graph_age.setVisibility(View.GONE);
				graph_time.setVisibility(View.GONE);
			}
		});
		
		
		return rootView;
	}
	
	
	class HttpGetAsyncTask_gender extends AsyncTask<String, Void, ArrayList<String>> {
		ArrayList<String> response_gender = null;
		String city = "",district = "";
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@SuppressWarnings("unchecked")
		@Override
		protected ArrayList<String> doInBackground(String... params) {
			try {
				try{
					// Asks for at most two geocoder results but reads only the first. city is its
					// second address line with spaces removed, and district is its locality. An
					// IOException is logged and any other failure is swallowed; both leave the
					// empty defaults.
					Geocoder gc = new Geocoder(getActivity(), Locale.getDefault());
					List<Address> addresses = gc.getFromLocation(Common.curr_latitude,Common.curr_longitude, 2);
					try{
						if (addresses.size()>0) {
							if (addresses.get(0).getAddressLine(1) != null) {
								city = addresses.get(0).getAddressLine(1).replace(" ", "");
							}
							district = addresses.get(0).getLocality();
						}
					}catch(Exception e){
						
					}
				}catch (IOException e) {
					e.printStackTrace();
				}
				
				// Runs even when geocoding failed, passing the empty strings; a thrown exception
				// leaves response_gender null.
				response_gender = Jsondata.get_chart_gender(district,city);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return response_gender;
		}

		@Override
		protected void onPostExecute(ArrayList<String> response) {
			// A null response means the fetch failed, so no pie is drawn.
			if (response != null) {
				mRenderer.setApplyBackgroundColor(true);
				mRenderer.setBackgroundColor(Color.argb(100, 50, 50, 50));
				mRenderer.setChartTitleTextSize(30);
				mRenderer.setLabelsTextSize(25);
				mRenderer.setLegendTextSize(25);
				mRenderer.setMargins(new int[] { 20, 30, 15, 0 });
				mRenderer.setStartAngle(90);
				for (int i = 0; i < response.size(); i++) {
					// Each value is parsed as a double for both the label and the slice. Example:
					// ["12","8"] gives slices "Male 12.0" worth 12 and "Female 8.0" worth 8.
					mSeries.add(NAME_LIST[i] + " " + Double.parseDouble(response.get(i)), Double.parseDouble(response.get(i)));
					SimpleSeriesRenderer renderer = new SimpleSeriesRenderer();
					// The colour is chosen from the running item count of the shared series: the
					// first slice takes COLORS[0] and the second COLORS[1].
					renderer.setColor(COLORS[(mSeries.getItemCount() - 1) % COLORS.length]);
					mRenderer.addSeriesRenderer(renderer);
				}

				// When the pie view already exists it is only repainted with the grown series.
				// Otherwise it is created and added to fill the chart container.
				if (mChartView != null) {
					mChartView.repaint();
				 
				} else {
					try {
						mChartView = ChartFactory.getPieChartView(getActivity(),mSeries, mRenderer);
						mRenderer.setClickEnabled(true);
						mRenderer.setZoomEnabled(false);
						mRenderer.setPanEnabled(false);
						mRenderer.setSelectableBuffer(20);
						chart.addView(mChartView,
								new ViewGroup.LayoutParams(
										ViewGroup.LayoutParams.MATCH_PARENT,
										ViewGroup.LayoutParams.MATCH_PARENT));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
	}
	
	/**
	 * Same geocoding as the gender task, writing its own city and district fields, then fetches
	 * the age-band values.
	 */
	class HttpGetAsyncTask_age extends AsyncTask<String, Void, ArrayList<String>> {
		ArrayList<String> response_age = null;
		String city = "",district = "";
		@Override 
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@SuppressWarnings("unchecked")
		@Override
		protected ArrayList<String> doInBackground(String... params) {
			try {
				try{
					Geocoder gc = new Geocoder(getActivity(), Locale.getDefault());
					List<Address> addresses = gc.getFromLocation(Common.curr_latitude,Common.curr_longitude, 2);
					try{
						if (addresses.size()>0) {
							if (addresses.get(0).getAddressLine(1) != null) {
								city = addresses.get(0).getAddressLine(1).replace(" ", "");
							}
							district = addresses.get(0).getLocality();
						}
					}catch(Exception e){
						
					}
				}catch (IOException e) {
					e.printStackTrace();
				}
				
				response_age = Jsondata.get_chart_age(district,city);
				
			} catch (Exception e) {
				e.printStackTrace();
			}
			return response_age;
		}

		@Override
		protected void onPostExecute(ArrayList<String> response) {
			DataPoint[] dataPoint = null;
			// A null or empty response draws nothing and leaves graph_age blank.
			if (response != null && response.size()>0) {
				
				// With more than three values, only the first four are plotted at x = 1 to 4,
				// matching the four band labels. Example: six values still give four bars.
				if(response.size()>3){
					dataPoint = new DataPoint[] {
							new DataPoint(1, Double.parseDouble(response.get(0))),
							new DataPoint(2, Double.parseDouble(response.get(1))),
							new DataPoint(3, Double.parseDouble(response.get(2))),
							new DataPoint(4, Double.parseDouble(response.get(3))),
					};
				} else {
					// Fewer values are plotted from x = 1 on, as many as there are.
					dataPoint = new DataPoint[response.size()];
					for (int i = 0; i < response.size(); i++) {
						dataPoint[i] = new DataPoint(i + 1, Double.parseDouble(response.get(i)));
					}
				}
				
				BarGraphSeries<DataPoint> series = new BarGraphSeries<DataPoint>(dataPoint);
				series.setSpacing(50);
				// Pads the manual x-range by half an interval so the end bars are not clipped:
				// bars at 1 to 4 give a viewport of 0.5 to 4.5.
				double xInterval = 1;
				
				graph_age.getViewport().setXAxisBoundsManual(true);
				if (series instanceof BarGraphSeries) {
					graph_age.getViewport().setMinX(series.getLowestValueX() - xInterval / 2);
					graph_age.getViewport().setMaxX(series.getHighestValueX() + xInterval / 2);
				} else {
					graph_age.getViewport().setMinX(series.getLowestValueX());
					graph_age.getViewport().setMaxX(series.getHighestValueX());
				}
				graph_age.addSeries(series);
				// Every bar is white whatever its value, with the value printed above it in blue.
				series.setValueDependentColor(new ValueDependentColor<DataPoint>() {
					@Override
					public int get(DataPoint data) {
						return Color.WHITE;
					}
				});
				
				series.setDrawValuesOnTop(true);
				series.setValuesOnTopColor(Color.BLUE);
			}
		}
	}
	
	/**
	 * Has no city or district fields of its own, so its geocoding writes the fragment's fields,
	 * which the victim, age and time buttons show as the title.
	 */
	class HttpGetAsyncTask_Time extends AsyncTask<String, Void, ArrayList<String>> {
		ArrayList<String> response_time = null;
		@Override 
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@SuppressWarnings("unchecked")
		@Override
		protected ArrayList<String> doInBackground(String... params) {
			try {
				try{
					Geocoder gc = new Geocoder(getActivity(), Locale.getDefault());
					List<Address> addresses = gc.getFromLocation(Common.curr_latitude,Common.curr_longitude, 2);
					try{
						if (addresses.size()>0) {
							if (addresses.get(0).getAddressLine(1) != null) {
								city = addresses.get(0).getAddressLine(1).replace(" ", "");
							}
							district = addresses.get(0).getLocality();
						}
					}catch(Exception e){
						
					}
				}catch (IOException e) {
					e.printStackTrace();
				}
				
				
				response_time = Jsondata.get_chart_time(district,city);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return response_time;
		}

		/**
		 * Same construction as the age chart, on graph_time, with blue bars and white values.
		 */
		@Override
		protected void onPostExecute(ArrayList<String> response) {
			DataPoint[] dataPoint = null;
			if (response != null && response.size()>0) {
				
				if(response.size()>3){
					dataPoint = new DataPoint[] {
							new DataPoint(1, Double.parseDouble(response.get(0))),
							new DataPoint(2, Double.parseDouble(response.get(1))),
							new DataPoint(3, Double.parseDouble(response.get(2))),
							new DataPoint(4, Double.parseDouble(response.get(3))),
					};
				} else {
					// Fewer values are plotted from x = 1 on, as many as there are.
					dataPoint = new DataPoint[response.size()];
					for (int i = 0; i < response.size(); i++) {
						dataPoint[i] = new DataPoint(i + 1, Double.parseDouble(response.get(i)));
					}
				}
				
				BarGraphSeries<DataPoint> series = new BarGraphSeries<DataPoint>(dataPoint);
				series.setSpacing(50);
				double xInterval = 1;
				
				graph_time.getViewport().setXAxisBoundsManual(true);
				if (series instanceof BarGraphSeries) {
					graph_time.getViewport().setMinX(series.getLowestValueX() - xInterval / 2);
					graph_time.getViewport().setMaxX(series.getHighestValueX() + xInterval / 2);
				} else {
					graph_time.getViewport().setMinX(series.getLowestValueX());
					graph_time.getViewport().setMaxX(series.getHighestValueX());
				}
				graph_time.addSeries(series);
				
				series.setValueDependentColor(new ValueDependentColor<DataPoint>() {
					@Override
					public int get(DataPoint data) {
						return Color.BLUE;
					}
				});
				series.setDrawValuesOnTop(true);
				series.setValuesOnTopColor(Color.WHITE);
			}
		}
	}
	
	
	/**
	 * Loads the per-location crime counts while a non-cancelable progress dialog covers the screen
	 * until onPostExecute.
	 */
	class HttpGetAsyncTask extends AsyncTask<String, Void, ArrayList<HashMap<String, String>>> {
		ArrayList<HashMap<String, String>> response = null;
		private ProgressDialog pDialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(getActivity());
			pDialog.setMessage("Please wait...");
			pDialog.show();
			pDialog.setCancelable(false);
		}

		@SuppressWarnings("unchecked")
		@Override
		protected ArrayList<HashMap<String, String>> doInBackground(String... params) {
			try {
				
				// No geocoding here; each returned map is read below through its "crime_count" and
				// "address" keys.
				response = Jsondata.get_report_bar();
				
			} catch (Exception e) {
				e.printStackTrace();
			}
			return response;
		}

		@Override
		protected void onPostExecute(ArrayList<HashMap<String, String>> response) {
			DataPoint[] dataPoint = null;
			if (response != null) {
				if(response.size()>0){
					// The cascade takes n = min(size, 5) entries, plots bars at x = 1 to n, and
					// builds a matching numbered list. Example: three entries give bars 1 to 3 and
					// the address "1. a\n2. b\n3. c".
					if(response.size()>4){
						dataPoint = new DataPoint[] {
								new DataPoint(1, Double.parseDouble(response.get(0).get("crime_count"))),
								new DataPoint(2, Double.parseDouble(response.get(1).get("crime_count"))),
								new DataPoint(3, Double.parseDouble(response.get(2).get("crime_count"))),
								new DataPoint(4, Double.parseDouble(response.get(3).get("crime_count"))),
								new DataPoint(5, Double.parseDouble(response.get(4).get("crime_count"))),
						};
						address = "1. "+response.get(0).get("address")+"\n2. "+response.get(1).get("address")+"\n3. "
								+response.get(2).get("address")+"\n4. "+response.get(3).get("address")+"\n5. "+response.get(4).get("address");
					}else if(response.size()>3){
						dataPoint = new DataPoint[] {
								new DataPoint(1, Double.parseDouble(response.get(0).get("crime_count"))),
								new DataPoint(2, Double.parseDouble(response.get(1).get("crime_count"))),
								new DataPoint(3, Double.parseDouble(response.get(2).get("crime_count"))),
								new DataPoint(4, Double.parseDouble(response.get(3).get("crime_count"))),
						};
						address = "1. "+response.get(0).get("address")+"\n2. "+response.get(1).get("address")+"\n3. "
								+response.get(2).get("address")+"\n4. "+response.get(3).get("address");
					}else if(response.size()>2){
						dataPoint = new DataPoint[] {
								new DataPoint(1, Double.parseDouble(response.get(0).get("crime_count"))),
								new DataPoint(2, Double.parseDouble(response.get(1).get("crime_count"))),
								new DataPoint(3, Double.parseDouble(response.get(2).get("crime_count"))),
						};
						address = "1. "+response.get(0).get("address")+"\n2. "+response.get(1).get("address")+"\n3. "
								+response.get(2).get("address");
					}else if(response.size()>1){
						dataPoint = new DataPoint[] {
								new DataPoint(1, Double.parseDouble(response.get(0).get("crime_count"))),
								new DataPoint(2, Double.parseDouble(response.get(1).get("crime_count"))),
								};
						address = "1. "+response.get(0).get("address")+"\n2. "+response.get(1).get("address");
					}else if(response.size()>0){
						dataPoint = new DataPoint[] {
								new DataPoint(1, Double.parseDouble(response.get(0).get("crime_count"))),
								};
						address = "1. "+response.get(0).get("address");
					}
					
					
					
					BarGraphSeries<DataPoint> series = new BarGraphSeries<DataPoint>(dataPoint);
					
					double xInterval = 1;
					
					// Same half-interval padding as the age chart, so five bars span 0.5 to 5.5.
					graph.getViewport().setXAxisBoundsManual(true);
					if (series instanceof BarGraphSeries) {
						graph.getViewport().setMinX(series.getLowestValueX() - xInterval / 2);
						graph.getViewport().setMaxX(series.getHighestValueX() + xInterval / 2);
					} else {
						graph.getViewport().setMinX(series.getLowestValueX());
						graph.getViewport().setMaxX(series.getHighestValueX());
					}
					graph.addSeries(series);
					series.setSpacing(40);
					
					series.setValueDependentColor(new ValueDependentColor<DataPoint>() {
						@Override
						public int get(DataPoint data) {
							return Color.CYAN;
						}
					});
					
					series.setDrawValuesOnTop(true);
					series.setValuesOnTopColor(Color.WHITE);
				}
				// Runs even for an empty list, in which case address keeps its earlier value.
				textView.setText(address);
			}
			// Dismissed on every path, including a null response, so the dialog cannot stay on
			// screen.
			pDialog.dismiss();
		}
	}

}
