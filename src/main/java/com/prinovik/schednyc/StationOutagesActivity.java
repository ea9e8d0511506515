/*
 * Shows a list of station equipment outages read from a remote XML feed, with a details dialog for
 * the tapped entry. On start the activity reuses a list retained across a configuration change or
 * runs RetrieveOutagesTask. That task downloads the feed into the cache directory, falls back to
 * the earlier cached copy when the server does not answer with HTTP OK, parses it into a separate
 * list and hands that list back on the UI thread. The single stationOutages list is shared by the
 * adapter, the dialog code and the retained state, so it is cleared and refilled in place. The
 * selected index and the cache file's modified time are saved in the instance state to restore the
 * selection and the last-retrieved label.
 */
package com.prinovik.schednyc;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class StationOutagesActivity extends Activity {
	private final static String STATION_OUTAGES_URL = "http://mta.info/developers/data/nyct/nyct_ene.xml";
	/**
	 * Cache file name under getCacheDir(); the download overwrites it and parseStationOutagesFile
	 * reads it, so a failed connection can still show the last saved feed.
	 */
	private final static String STATION_OUTAGES_FILE = "nyct_ene.xml";
	/**
	 * -1 means nothing selected; onSaveInstanceState stores it only after a tap has set
	 * selectedStationOutage.
	 */
	private int selectedStationOutageIndex = -1;
	/**
	 * Created once in the constructor and handed to the adapter, so every update clears or adds in
	 * place and then notifies soAdapter instead of replacing the list.
	 */
	private ArrayList<StationOutage> stationOutages;
	private ListView stationOutageListView;
	private StationOutageAdapter soAdapter;
	/**
	 * Running or finished retrieval task; null lets refreshStationOutages start a new one, and
	 * onPostExecute sets it back to null.
	 */
	private RetrieveOutagesTask lastLookup = null;
	private final static int OUTAGE_DIALOG = 1;
	private final static int MENU_UPDATE = Menu.FIRST;
	/**
	 * Outage shown by the details dialog; it must be set before showDialog, because
	 * onPrepareDialog reads it.
	 */
	private StationOutage selectedStationOutage;
	/**
	 * Formats for the last-retrieved label; the Spanish one puts the day before the month, and
	 * both take month names from the default locale.
	 */
	private SimpleDateFormat sdf2 = new SimpleDateFormat("h:mm a, MMM d");
	private SimpleDateFormat sdf2ES = new SimpleDateFormat("h:mm a, d MMM");
	/**
	 * Modified time of the cached feed file in milliseconds; 0 means unknown, and then the label
	 * is neither restored nor saved.
	 */
	private long timeStamp = 0;
	
	public StationOutagesActivity(){
		stationOutages = new ArrayList<StationOutage>();
	}
    
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.stationoutages);
        
        // Set up the ListView first with an OnItemClickListener.
        stationOutageListView = (ListView)findViewById(R.id.stationOutagesListView);
        stationOutageListView.setOnItemClickListener(
            new AdapterView.OnItemClickListener(){
            	public void onItemClick(AdapterView<?> parent, View view, int index, long id){
            		// An index at or past the list size selects the first outage instead of
            		// reading out of range.
            		if (index >= stationOutages.size()){
            			selectedStationOutage = stationOutages.get(0);
            			selectedStationOutageIndex = 0;
        				showDialog(OUTAGE_DIALOG);
            		
            		} else {
        				selectedStationOutage = stationOutages.get(index);
        				selectedStationOutageIndex = index;
        				showDialog(OUTAGE_DIALOG);
	                }
            	}
            }
        );
        
        // Now create and set the Adapter.
        int layoutID = R.layout.stationoutagelistind;
        soAdapter = new StationOutageAdapter(this, layoutID, stationOutages);
        stationOutageListView.setAdapter(soAdapter);
        
        // temp stays -1 on a fresh start, so the else branch below loads outages.
        int temp = -1;
        if (savedInstanceState != null){
        	temp = savedInstanceState.getInt("SelectedStationOutageIndex", -1);
        	
        	// Set the timeStamp value and if timeStamp != 0, then save to TextView
        	timeStamp = savedInstanceState.getLong("Time Stamp Long", 0);
        	TextView lastRetrieved = (TextView)findViewById(R.id.last_retrieved);
        	if (timeStamp > 0){
            	// A Spanish default language picks the day-first format; the same language check
            	// is repeated wherever dates or labels are shown.
            	if (Locale.getDefault().getLanguage().equalsIgnoreCase("ES")){
            		lastRetrieved.setText(getResources().getString(R.string.service_status_last_retrieved)+
            			": "+sdf2ES.format(new Date(timeStamp)));
            	} else {
            		lastRetrieved.setText(getResources().getString(R.string.service_status_last_retrieved)+
            			": "+sdf2.format(new Date(timeStamp)));
            	}
        	}
        }
        if (temp >= 0){
        	// Restore the currently selected stationOutage if coming from a screen rotate, etc.
            restoreSelectedOutage(savedInstanceState);
        } else {
        	// Reuse retained outages if any, otherwise start retrieving them.
      		refreshStationOutages();
        }
    }
    
    /**
     * Adds the single Update item with a refresh icon; returning true lets the menu be shown.
     */
    public boolean onCreateOptionsMenu(Menu menu){
    	super.onCreateOptionsMenu(menu);
    	menu.add(0, StationOutagesActivity.MENU_UPDATE, 0, R.string.menu_outage_update).setIcon(R.drawable.refresh);
    	return true;
    }
    
    /**
     * Update empties the shared list and clears lastLookup, the two conditions
     * refreshStationOutages checks before starting a new task; any other id returns false so the
     * framework can handle it.
     */
    public boolean onOptionsItemSelected(MenuItem item){
    	super.onOptionsItemSelected(item);
    	boolean retVal = true;
    	
    	switch (item.getItemId()){
    		case MENU_UPDATE:
    			// Clear out "stationOutages" from last retrieved feed and update the Adapter.
    			stationOutages.clear();
    			// Tells the ListView the old rows are gone before any new data arrives.
    			soAdapter.notifyDataSetInvalidated();
    			
    			lastLookup = null;
    			refreshStationOutages();
    			break;
    		default:
    			retVal = false;
    	}
    	return retVal;
    }

    /**
     * Called by showDialog the first time OUTAGE_DIALOG is requested; the dialog is then reused,
     * so only its fixed parts are set here and the text is filled in onPrepareDialog. Any other id
     * returns null.
     */
    public Dialog onCreateDialog(int id){
        Dialog dialog = null;
        AlertDialog.Builder builder;
        switch (id){
	        case OUTAGE_DIALOG:
		        LayoutInflater li = LayoutInflater.from(this);
		        View stationDetails = li.inflate(R.layout.stationoutagedetails, null);
	
	            builder = new AlertDialog.Builder(this);
	            builder.setTitle("Outage Details");
	            builder.setView(stationDetails);
	            // OK only cancels the dialog, which stays managed by the activity for the next
	            // showDialog.
	            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
	                public void onClick(DialogInterface dialog, int which) {
	                    dialog.cancel();
	                }
	            });
	            dialog = builder.create();
	            // Builds the view now, as Android does before onPrepareDialog looks into it.
	            dialog.create();
	            break;
    	}
        return dialog;
    }
    
    /**
     * Runs before each showing and rebuilds the HTML body from selectedStationOutage, so the one
     * dialog shows whichever outage was tapped last.
     */
    public void onPrepareDialog(int id, Dialog dialog){
    	Resources res = getResources();
    	switch (id){
        case OUTAGE_DIALOG:
        	String trainRoute = selectedStationOutage.getTrainRoute();
        	// A slash marks several lines: a route such as 4/5/6 gets the plural label, while a
        	// single letter such as A gets the singular one.
        	if (trainRoute.contains("/")){
        		trainRoute = "<b>"+res.getString(R.string.station_outage_dialog_train_lines)+":</b> "+trainRoute;
        	} else {
        		trainRoute = "<b>"+res.getString(R.string.station_outage_dialog_train_line)+":</b> "+trainRoute;
        	}
        	
        	String adaQuestionAnswer = "";
        	// The accessibility line is added only for elevators and picks one of two strings by
        	// isAda(); other equipment types leave it empty.
        	if (selectedStationOutage.getEquipmentType().equalsIgnoreCase("Elevator")){
        		adaQuestionAnswer = "<br/><b>"+res.getString(R.string.station_outage_dialog_is_ada_compliant)+"</b> ";
        		if (selectedStationOutage.isAda()){
        			adaQuestionAnswer += res.getString(R.string.station_outage_dialog_ada_alternate_sugg);
        		} else {
    				adaQuestionAnswer += res.getString(R.string.station_outage_dialog_not_ada_compliant_steps);
        		}
        	}
        	
        	// Each true flag appends its own line, so an outage that is both upcoming and for
        	// maintenance gets both.
        	String addendum = "";
        	if (selectedStationOutage.isUpcomingOutage()){
				addendum += "<br/>"+res.getString(R.string.station_outage_dialog_outage_future);
        	}
        	if (selectedStationOutage.isMaintenanceOutage()){
				addendum += "<br/>"+res.getString(R.string.station_outage_dialog_outage_maintenance);
        	}
        	
        	// Create a Date format:  29 Dec 2010, 01:00 PM
	        String outageDateString, estimatedReturnString;
	        // Spanish uses this fixed day-first pattern with month names from the default locale;
	        // other languages use the US medium date with a short time.
	        SimpleDateFormat sdfES = new SimpleDateFormat("dd MMM yyyy, hh:mm a");
	    	SimpleDateFormat sdf = (SimpleDateFormat) DateFormat.getDateTimeInstance(DateFormat.MEDIUM,
	    			DateFormat.SHORT, Locale.US);
	    	if (Locale.getDefault().getLanguage().equalsIgnoreCase("ES")){
	    		outageDateString = sdfES.format(selectedStationOutage.getOutageDate());
	    		estimatedReturnString = sdfES.format(selectedStationOutage.getEstimatedReturn());
	    	} else {
	    		outageDateString = sdf.format(selectedStationOutage.getOutageDate());
	    		estimatedReturnString = sdf.format(selectedStationOutage.getEstimatedReturn());
	    	}
	    	
	    	String equipmentType = selectedStationOutage.getEquipmentType();
	    	String outageReason = selectedStationOutage.getReason();
	    	
	    	// Only the listed English values are replaced; any other equipment type or reason is
	    	// shown as received.
	    	if (Locale.getDefault().getLanguage().equalsIgnoreCase("ES")){
	    		// Translate equipmentType and outageReason
	    		if (equipmentType.equalsIgnoreCase("Escalator")){
	    			equipmentType = "Escalera mecánica";
	    		} else if (equipmentType.equalsIgnoreCase("Elevator")){
	    			equipmentType = "Ascensor";
	    		} else if (equipmentType.equalsIgnoreCase("Moving walkway")){
	    			equipmentType = "Pasillo mecánico";
	    		}
	    		
	    		if (outageReason.equalsIgnoreCase("Maintenance")){
	    			outageReason = "Mantenimiento";
	    		} else if (outageReason.equalsIgnoreCase("Repair")){
	    			outageReason = "Arreglo";
	    		} else if (outageReason.equalsIgnoreCase("Under investigation")){
	    			outageReason = "La situación se está investigando";
	    		} else if (outageReason.equalsIgnoreCase("Inspection")){
	    			outageReason = "Inspección";
	    		} else if (outageReason.equalsIgnoreCase("Station is under rehabilitation")){
	    			outageReason = "La estación se esté rehabilitado";
	    		}
	    	}
	        
        	String dialogTitle = selectedStationOutage.getStationName();
        	// Html.fromHtml renders the <b> labels and <br/> breaks; the ADA part and addendum
        	// carry their own leading <br/>, so empty ones add no blank lines.
        	String dialogText = "<b>"+res.getString(R.string.station_outage_dialog_borough)+":</b> "+selectedStationOutage.getBorough()+
        		"<br/>"+trainRoute+
        		"<br/><b>"+res.getString(R.string.station_outage_dialog_equipment_type)+":</b> "+equipmentType+
        		"<br/><b>"+res.getString(R.string.station_outage_dialog_equipment_id)+":</b> "+selectedStationOutage.getEquipment()+
        		"<br/><b>"+res.getString(R.string.station_outage_dialog_serves)+":</b> "+selectedStationOutage.getServing()+
        		adaQuestionAnswer+
        		"<br/><b>"+res.getString(R.string.station_outage_dialog_date_outage)+":</b> "+outageDateString+
        		"<br/><b>"+res.getString(R.string.station_outage_dialog_date_return)+":</b> "+estimatedReturnString+
        		"<br/><b>"+res.getString(R.string.station_outage_dialog_reason)+":</b> "+outageReason+
        		addendum;
        	
        	// The cast holds because onCreateDialog builds this id with AlertDialog.Builder, and
        	// findViewById finds the text view because the dialog was created there.
        	AlertDialog outageDialog = (AlertDialog) dialog;
        	outageDialog.setTitle(dialogTitle);
        	TextView tv = (TextView)outageDialog.findViewById(R.id.stationOutageDetailsTextView);
        	tv.setText(Html.fromHtml(dialogText));
        	break;
    	}
    }
    
    /**
     * Hands the current list object to the next instance after a configuration change;
     * restoreSelectedOutage and refreshStationOutages copy its items into the new list.
     */
    public Object onRetainNonConfigurationInstance(){
    	return stationOutages;
    }
    
    /**
     * Keys must match those read in onCreate and restoreSelectedOutage. The index is saved only
     * after an outage was tapped and the time only once a feed file was read, so a fresh start
     * restores neither.
     */
    protected void onSaveInstanceState(Bundle outState){
    	super.onSaveInstanceState(outState);
    	if (selectedStationOutage != null){
    		outState.putInt("SelectedStationOutageIndex", selectedStationOutageIndex);
    	}
    	if (timeStamp > 0){
    		outState.putLong("Time Stamp Long", timeStamp);
    	};
    }
    
    /**
     * Copies the retained outages into the list and reselects the saved index. If the index is
     * past the end and the list is empty, it falls back to refreshStationOutages; if the list has
     * items but the index is out of range, nothing is selected.
     */
    private void restoreSelectedOutage(Bundle state){
        if (state != null){
            int temp = state.getInt("SelectedStationOutageIndex", -1);
            if (temp >= 0){
            	// Restore the SelectedStationOutage values after a screen rotation, etc.
                selectedStationOutageIndex = temp;
                
                // Reload the outages retained across the configuration change
                if (getLastNonConfigurationInstance()!=null){
        			ArrayList<StationOutage> temp2 = (ArrayList<StationOutage>)getLastNonConfigurationInstance();
        			for (int i=0;i<temp2.size();i++){
        				stationOutages.add(temp2.get(i));
						soAdapter.notifyDataSetChanged();
        			}
        		}
            	if (selectedStationOutageIndex < stationOutages.size()){
            		selectedStationOutage = stationOutages.get(selectedStationOutageIndex);
            	} else if (stationOutages.isEmpty()){
            		refreshStationOutages();
            	}
            }
    	}
    }
  
    /**
     * Starts a download only when the list is still empty after copying retained outages and no
     * task is pending, so a rotation reuses data instead of fetching again.
     */
    private void refreshStationOutages(){
		if (getLastNonConfigurationInstance()!=null){
			// Reload the outages retained across the configuration change
			ArrayList<StationOutage> temp = (ArrayList<StationOutage>)getLastNonConfigurationInstance();
			for (int i=0;i<temp.size();i++){
				stationOutages.add(temp.get(i));
				soAdapter.notifyDataSetChanged();
			}
		}

		// If we don't have any pre-cached outages, and no lookup is running, then
		//    go ahead and run the lookup task to get the latest outages.
		if (this.stationOutages.isEmpty() && ((lastLookup == null) || 
				(lastLookup.getStatus().equals(AsyncTask.Status.FINISHED)))){
			lastLookup = new RetrieveOutagesTask();
			// execute runs doInBackground off the UI thread, then onPostExecute back on it.
			lastLookup.execute((Void[])null);
		}
	}
    
    /**
     * Called only from onPostExecute, on the UI thread, so the adapter's list is not changed from
     * the background thread.
     */
    private void addNewStationOutage(StationOutage outage){
    	this.stationOutages.add(outage);
    }
    
    /**
     * Downloads and parses the feed off the UI thread. doInBackground fills parsedOutages, a list
     * of its own, and sets problem and problemMessage on failure; onPostExecute copies the result
     * into the shared list, updates the label and shows any problem as a toast. Status text goes
     * through publishProgress to the last-retrieved TextView.
     */
    private class RetrieveOutagesTask extends AsyncTask<Void,String,Void>{
    	TextView lastRetrievedTV;
    	ProgressBar lastRetrievedProgressBar;
    	boolean problem = false;
    	String problemMessage = "";
    	/**
    	 * Stays null when parsing fails before the DOM is read, which leaves the shown outages
    	 * unchanged.
    	 */
    	ArrayList<StationOutage> parsedOutages = null;
    	
	    /**
	     * Looks up the label and progress bar on the UI thread so onProgressUpdate and
	     * onPostExecute can use them; the bar stays visible until onPostExecute.
	     */
	    protected void onPreExecute(){
	    	lastRetrievedTV = (TextView)findViewById(R.id.last_retrieved);
	    	lastRetrievedProgressBar = (ProgressBar)findViewById(R.id.last_retrieved_progress);
	    	lastRetrievedProgressBar.setVisibility(View.VISIBLE);
	    };
	    	
        @Override
        protected Void doInBackground(Void... params) {
        	try {
        		Resources res = getResources();
        		URL url = new URL(STATION_OUTAGES_URL);
        		publishProgress(getResources().getString(R.string.siri_activity_opening_connection));
        		URLConnection connection = url.openConnection();
        		HttpURLConnection httpConnection = (HttpURLConnection)connection;
        		// responseCode stays 0 if reading the status throws, which sends control to the
        		// cached-file branch.
        		int responseCode = 0;
        		try{
        			responseCode = httpConnection.getResponseCode();
        		} catch (IOException e){}
        		if (responseCode == HttpURLConnection.HTTP_OK){
            		publishProgress(res.getString(R.string.siri_activity_downloading_file));
        			InputStream in = httpConnection.getInputStream();

        			// Download the file and save it to disk.
                	File f = new File(getCacheDir(),STATION_OUTAGES_FILE);
                	// saved turns true only after the whole copy and close succeed; otherwise the
                	// finally deletes the file. The stream opens with append false, which
                	// truncates the old cache, so after a failed copy no cached feed remains and
                	// the exception reaches the IOException handler.
                	boolean saved = false;
                	try {
		        		f.createNewFile();
		        		FileOutputStream fos = new FileOutputStream(f,false);
		        		try {
		        			byte[] buffer = new byte[1024];
		        			int length;
		        			// read returns -1 at end of stream, which ends the loop.
		        			while ((length=in.read(buffer))>0){
		        				fos.write(buffer, 0, length);
		        			}
		        			fos.flush();
		        		} finally {
		        			fos.close();
		        		}
		        		saved = true;
                	} finally {
                		in.close();
                		httpConnection.disconnect();
                		if (!saved){
                			f.delete();
                		}
                	}
        			
        			// Process the Station Outages data.
        			parseStationOutagesFile();
        			
        		} else {
        			// For a non-OK status the old cached file is parsed and problem is set after
        			// it, so the toast reports a connection failure while cached data is shown. If
        			// no cache exists, the FileNotFoundException handler sets its own message
        			// instead.
        			publishProgress("Processing from cached file.");
        			
        			parseStationOutagesFile();
        			problem = true;
        			problemMessage = getResources().getString(R.string.siri_activity_unable_to_connect)+" "+
        					getResources().getString(R.string.service_status_activity_reading_cached_file);
        		}
        	} catch (MalformedURLException e) {
        		// A malformed constant address only prints the trace; problem stays false, so no
        		// toast is shown.
        		e.printStackTrace();
        	} catch (FileNotFoundException e){
        		// Raised by parseStationOutagesFile when no cached file exists, for example on a
        		// first run without a connection.
        		problem = true;
        		problemMessage = getResources().getString(R.string.siri_activity_unable_to_connect)+" "+
            	getResources().getString(R.string.siri_activity_back_button);
        	} catch (IOException e) {
        		e.printStackTrace();
        		problem = true;
        		problemMessage = getResources().getString(R.string.siri_activity_unable_to_connect)+" "+
            	getResources().getString(R.string.siri_activity_back_button);
        	} catch (ParserConfigurationException e) {
        		e.printStackTrace();
        	} catch (SAXException e) {
        		// A feed that is not well-formed XML ends here with parsedOutages still null, so
        		// the shown list is kept.
        		e.printStackTrace();
        		problem = true;
        		problemMessage = getResources().getString(R.string.siri_activity_unable_to_connect)+" "+
            	getResources().getString(R.string.siri_activity_back_button);
		    }
        	return null;
        }
        
        /**
         * Reads the cached feed into a fresh parsedOutages list. timeStamp is taken from the file
         * first; File.lastModified returns 0 for a missing file, and the FileInputStream then
         * throws FileNotFoundException to the caller.
         */
        private void parseStationOutagesFile() throws FileNotFoundException, IOException, ParserConfigurationException, SAXException {
        	// Process the Station Outages data.
        	File f = new File(getCacheDir(),STATION_OUTAGES_FILE);
        	timeStamp = f.lastModified();
        	FileInputStream fis = new FileInputStream(f);
        	Element docEle = null;
        	try {
        		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        		DocumentBuilder db = dbf.newDocumentBuilder();

        		// Get the root element of the feed
        		publishProgress(getResources().getString(R.string.service_status_activity_processing_status_file));
        		// The whole document is parsed into memory before the stream is closed in finally.
        		Document dom = db.parse(fis);
        		docEle = dom.getDocumentElement();
        	} finally {
        		fis.close();
        	}
        	
        	// Start a fresh list of station outages
        	parsedOutages = new ArrayList<StationOutage>();
        	
        	// Loop through the "outage" nodes
        	NodeList nl = docEle.getElementsByTagName("outage");
        	// A feed with no outage elements leaves parsedOutages empty, so onPostExecute clears
        	// the shown list.
        	if (nl != null && nl.getLength() > 0){
        		publishProgress(getResources().getString(R.string.service_status_activity_reading_elements) );
        		for (int i = 0; i < nl.getLength(); i++){
        			Element entry = (Element)nl.item(i);
        			
        			// Set up Elements and then .getFirstChild().getNodeValue() to get value for <element>value</element>
        			Element stationElement = (Element)entry.getElementsByTagName("station").item(0);
        			Element boroughElement = (Element)entry.getElementsByTagName("borough").item(0);
        			Element trainNoElement = (Element)entry.getElementsByTagName("trainno").item(0);
        			Element equipmentElement = (Element)entry.getElementsByTagName("equipment").item(0);
        			Element equipmentTypeElement = (Element)entry.getElementsByTagName("equipmenttype").item(0);
        			Element servingElement = (Element)entry.getElementsByTagName("serving").item(0);
        			Element adaElement = (Element)entry.getElementsByTagName("ADA").item(0);
        			Element outageDateElement = (Element)entry.getElementsByTagName("outagedate").item(0);
        			Element estimatedReturnElement = (Element)entry.getElementsByTagName("estimatedreturntoservice").item(0);
        			Element reasonElement = (Element)entry.getElementsByTagName("reason").item(0);
        			Element upcomingOutageElement = (Element)entry.getElementsByTagName("isupcomingoutage").item(0);
        			Element maintenanceOutageElement = (Element)entry.getElementsByTagName("ismaintenanceoutage").item(0);
        			
        			// Get values from all the elements
        			String stationParsed = nodeText(stationElement);
        			String boroughParsed = nodeText(boroughElement);
        			String trainNoParsed = nodeText(trainNoElement);
        			String equipmentParsed = nodeText(equipmentElement);
        			String equipmentTypeParsed = nodeText(equipmentTypeElement);
        			String servingParsed = nodeText(servingElement);
        			String adaParsed = nodeText(adaElement);
        			String outageDateParsed = nodeText(outageDateElement);
        			String estimatedReturnParsed = nodeText(estimatedReturnElement);
        			String reasonParsed = nodeText(reasonElement);
        			String upcomingOutageParsed = nodeText(upcomingOutageElement);
        			String maintenanceOutageParsed = nodeText(maintenanceOutageElement);
        		        			
        			// Skip entries whose train is "N/A" or whose serving value is "Unassigned"
        			if (!(trainNoParsed.equalsIgnoreCase("N/A")) &&
        					!(servingParsed.equalsIgnoreCase("Unassigned"))){
        			
	        			// Translate adaParsed, upcomingOutageParsed, and maintenanceOutageParsed
	        			boolean adaBoolean = false;
	        			boolean upcomingOutageBoolean = false;
	        			boolean maintenanceOutageBoolean = false;
	        			// Only Y in either case gives true; N, empty or any other text gives
	        			// false.
	        			if (adaParsed.compareToIgnoreCase("Y") == 0){
	        				adaBoolean = true;
	        			}
	        			if (upcomingOutageParsed.compareToIgnoreCase("Y") == 0){
	        				upcomingOutageBoolean = true;
	        			}
	        			if (maintenanceOutageParsed.compareToIgnoreCase("Y") == 0){
	        				maintenanceOutageBoolean = true;
	        			}
	        			
	        			// Convert outageDateParsed and estimatedReturnParsed to Date format
	        			SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a", Locale.US);
	        			// Placeholder built from a year, month and day of zero, kept when parsing
	        			// throws. Both parses share one try, so if the outage date parses but the
	        			// return date does not, only the return date keeps the placeholder.
	        			Date outageDateDate = (new GregorianCalendar(0, 0, 0)).getTime();
	        			Date estimatedReturnDate = (new GregorianCalendar(0, 0, 0)).getTime();
	        			try {
	        				outageDateDate = sdf.parse(outageDateParsed);
	        				estimatedReturnDate = sdf.parse(estimatedReturnParsed);
	        			} catch (ParseException e) {
	        				e.printStackTrace();
	        			}
	        			
	        			StationOutage outage = new StationOutage(stationParsed, boroughParsed, 
	        					trainNoParsed, equipmentParsed, equipmentTypeParsed, servingParsed, 
	        					adaBoolean, outageDateDate, estimatedReturnDate, reasonParsed,
	        					upcomingOutageBoolean, maintenanceOutageBoolean);
	        			parsedOutages.add(outage);
        			}
        		}
        	}
        }

        /**
         * Returns the text of the element's first child, or an empty string for an element with no
         * children, so the string checks above get no null from an empty tag.
         */
        private String nodeText(Element element) {
        	if (element.getFirstChild() == null){
        		return "";
        	}
        	return element.getFirstChild().getNodeValue();
        }

        /**
         * Runs on the UI thread; each status message replaces the label text until onPostExecute
         * writes the time.
         */
        protected void onProgressUpdate(String... values) {
        	lastRetrievedTV.setText(values[0]);
  		    super.onProgressUpdate(values);
  		}
        
        /**
         * Runs on the UI thread after doInBackground. The shared list is replaced whenever parsing
         * produced a list, even an empty one; with null the previous outages stay.
         */
        protected void onPostExecute(Void result){
        	if (parsedOutages != null){
        		stationOutages.clear();
        		for (StationOutage outage : parsedOutages){
        			addNewStationOutage(outage);
        		}
        	}
        	soAdapter.notifyDataSetChanged();
        	
        	// Update the Last Retrieved at value
        	if (timeStamp > 0){
        		Date tsDate = new Date(timeStamp);
        		String timeStampFormatted;
        		if (Locale.getDefault().getLanguage().equalsIgnoreCase("ES")){
        			timeStampFormatted = sdf2ES.format(tsDate);
        		} else {
        			timeStampFormatted = sdf2.format(tsDate);
        		}
            	lastRetrievedTV.setText(StationOutagesActivity.this.getResources().getString(R.string.service_status_last_retrieved)+
            			": "+ timeStampFormatted);
        	}
        	lastRetrievedProgressBar.setVisibility(View.GONE);
        	
        	if (problem){
       			Toast toast = Toast.makeText(getApplicationContext(), problemMessage, Toast.LENGTH_LONG);
        		toast.show();
        		problem = false;
        	}
        	lastLookup = null;	// lastLookup is now complete so null it out so it can be re-created
        }
    }

}
