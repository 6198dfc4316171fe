/*
 * Converts a '#'-delimited text export into a JSON array file. The optional arguments set the
 * folder and the export name. readTxt must run first, because both mapping methods read the lines
 * it stores. Each mapping method skips the header line and maps the fields of every later line, by
 * position, onto fixed JSON keys. writeJson then saves the result as a .json file with the same
 * name in the same folder.
 */
package talrador;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

public class Txt_Reader{
	/**
	 * Non-empty lines of the input file, filled by readTxt; index 0 holds the column header.
	 */
	List<String> 	lignesTxt;
	String 	dossier = "C:\\Users\\user_a\\Desktop\\Txt Plateforme";
	String 	export = "Review";
	
	public static void main(String[] args)  {
		Txt_Reader reader = new Txt_Reader();
		if (args.length > 0) reader.dossier = args[0];
		if (args.length > 1) reader.export = args[1];
		try {
			reader.readTxt();
			// Case-sensitive exact match: any export name other than "Patient" uses the review
			// layout.
			if (reader.export.equals("Patient")) {
				reader.processLinePatient();
			} else {
				reader.processLinesReview();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	 private void readTxt() throws IOException {
	        // Input name is the export name plus ".TXT", e.g. "Review.TXT" under the folder.
	        BufferedReader br = new BufferedReader(new FileReader(new File(dossier, export + ".TXT")));
	        try {
	        	
	        	lignesTxt = new ArrayList<String>(); 
	            StringBuilder sb = new StringBuilder();
	            String line = br.readLine();
	           
	            while (line != null) {
	                sb.append(line);
	                // Blank lines are left out of lignesTxt but still echoed in the console dump.
	                if (!line.isEmpty()) lignesTxt.add(line);
	                sb.append(System.lineSeparator());
	                
	                line = br.readLine();
	            }
	            System.out.println(sb.toString());
	        } finally {
	            br.close();
	        }
	    }
	private void processLinesReview() {
		
		//première ligne = colonnes
		String[] donneesBrutes = lignesTxt.get(0).split("#");
		System.out.println(donneesBrutes.length);
		JSONArray ReviewImport = new JSONArray();
		for (int i=1; i<this.lignesTxt.size();i++) {

			// replaceAll matches non-overlapping pairs, so a second pass is needed for runs:
			// "a###b" becomes "a# ##b", then "a# # #b", making each empty field a single space.
			String lignesTxtModif = this.lignesTxt.get(i).replaceAll("##", "# #");
			lignesTxtModif = lignesTxtModif.replaceAll("##", "# #");
			// split without a limit drops trailing empty strings, so the space keeps an empty last
			// column as index 14.
			if (lignesTxtModif.endsWith("#")) {
				lignesTxtModif = lignesTxtModif+ " ";
			}
			System.out.println(lignesTxtModif);
			// A row with fewer than fifteen fields makes the indexing below throw
			// ArrayIndexOutOfBoundsException.
			donneesBrutes = lignesTxtModif.split("#");
			JSONObject review = new JSONObject();
			
			review.put("ReaderName", donneesBrutes[0]);
			review.put("ReaderDate", donneesBrutes[1]);
			review.put("PatientNumber",donneesBrutes[2]);
			review.put("VisitName",donneesBrutes[3]);
			review.put("AcquisitionDate", donneesBrutes[4]);
			review.put("SUVmaxTumoral",donneesBrutes[5]);
			review.put("SUVmaxTumoralLocalization", donneesBrutes[6]);
			review.put("SUVmaxHepatic",donneesBrutes[7]);
			review.put("SUVmaxMediastinum", donneesBrutes[8]);
			review.put("BoneMarrowInvolvement", donneesBrutes[9]);
			review.put("DeauvilleScore", donneesBrutes[10]);
			review.put("NodalMasses-ExtranodalInvolvement", donneesBrutes[11]);
			review.put("NewLesions", donneesBrutes[12]);
			review.put("LuganoClassification", donneesBrutes[13]);
			review.put("Coment", donneesBrutes[14]);
			
			ReviewImport.add(review);

			
			
		}
		System.out.println(ReviewImport.toString());
		
	
		this.writeJson(ReviewImport.toString());
	}
	private void processLinePatient() {


		//première ligne = colonnes
		String[] donneesBrutes = lignesTxt.get(0).split("#");


		JSONArray PatientImport = new JSONArray();
		
		for (int i=1; i<this.lignesTxt.size();i++) {

			// Limit -1 keeps trailing empty fields, so "1#a##" splits to four entries; each row
			// still needs ten.
			donneesBrutes = lignesTxt.get(i).split("#", -1);
			JSONObject patient = new JSONObject();

			patient.put("patientNumber", donneesBrutes[0]);
			patient.put("lastName", donneesBrutes[1]);
			patient.put("firstName", donneesBrutes[2]);
			patient.put("dateOfBirth", donneesBrutes[3]);
			patient.put("gender", donneesBrutes[4]);
			patient.put("registrationDate", donneesBrutes[5]);

			patient.put("investigatorName", donneesBrutes[6]);
			patient.put("investigatorCenter", donneesBrutes[7]);
			patient.put("investigatorNumCenter", donneesBrutes[8]);
			patient.put("investigatorCountry", donneesBrutes[9]);
			
			PatientImport.add(patient);
		}
		this.writeJson(PatientImport.toString());
		
	}


private void writeJson(String json) {
	PrintWriter pw;
	try {
		// Creates or overwrites the .json beside the input; the catch also covers
		// FileNotFoundException from this constructor.
		pw = new PrintWriter(new File(dossier, export + ".json"));
	pw.write(json);

	pw.close();
	} catch (IOException e) {
		e.printStackTrace();
	
	}
}
}
