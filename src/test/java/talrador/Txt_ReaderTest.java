/*
 * Tests Txt_Reader end to end. Each test writes a '#'-separated text file, header row first, into
 * a temporary folder. It then runs the program's main on that folder and parses the JSON array it
 * writes. The review test checks that empty fields come back as a single space. The patient test
 * checks the renamed keys and that an empty last field becomes an empty string.
 */
package talrador;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileReader;
import java.io.PrintWriter;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class Txt_ReaderTest {
	@Rule
	public TemporaryFolder dossier = new TemporaryFolder();

	// écrit <export>.TXT, lance le programme et relit <export>.json
	private JSONArray lancer(String export, String... lignes) throws Exception {
		PrintWriter pw = new PrintWriter(new File(dossier.getRoot(), export + ".TXT"));
		for (String ligne : lignes) {
			pw.println(ligne);
		}
		pw.close();
		// Arguments are the folder path, then the export name; main is expected to write
		// <export>.json next to the input.
		Txt_Reader.main(new String[] { dossier.getRoot().getPath(), export });
		FileReader fr = new FileReader(new File(dossier.getRoot(), export + ".json"));
		try {
			return (JSONArray) new JSONParser().parse(fr);
		} finally {
			fr.close();
		}
	}

	@Test
	public void review() throws Exception {
		String[] cles = { "ReaderName", "ReaderDate", "PatientNumber", "VisitName", "AcquisitionDate",
				"SUVmaxTumoral", "SUVmaxTumoralLocalization", "SUVmaxHepatic", "SUVmaxMediastinum",
				"BoneMarrowInvolvement", "DeauvilleScore", "NodalMasses-ExtranodalInvolvement", "NewLesions",
				"LuganoClassification", "Coment" };
		// The final empty line is part of the input, and the size check below expects it to
		// produce no record.
		JSONArray reviews = lancer("Review", String.join("#", cles),
				"Dr A#01/02/2020#P01#BASELINE#28/01/2020#12.5#Cou##2.1#Non#4###CMR#",
				"Dr B#02/02/2020#P02#INTERIM#29/01/2020#8#Aisselle#3#1.9#Oui#3#Non#Oui#PMR#RAS", "");
		assertEquals(2, reviews.size());
		// Each empty field in the first row, including the trailing Coment, is expected as " ".
		String[] attendu = { "Dr A", "01/02/2020", "P01", "BASELINE", "28/01/2020", "12.5", "Cou", " ", "2.1",
				"Non", "4", " ", " ", "CMR", " " };
		JSONObject premiere = (JSONObject) reviews.get(0);
		for (int i = 0; i < cles.length; i++) {
			assertEquals(cles[i], attendu[i], premiere.get(cles[i]));
		}
		assertEquals("RAS", ((JSONObject) reviews.get(1)).get("Coment"));
	}

	@Test
	public void patient() throws Exception {
		String deuxieme = "P02#MARTIN#Anne#02/02/1970#F#06/01/2020#Dr Y#CHU Sud#34#Belgique";
		JSONArray patients = lancer("Patient",
				"Numero#Nom#Prenom#Naissance#Sexe#Inscription#Investigateur#Centre#NumCentre#Pays",
				"P01#DUPONT#Jean#01/01/1960#M#05/01/2020#Dr X#CHU Nord#12#", deuxieme, "");
		assertEquals(2, patients.size());
		// The empty trailing country is expected as "", not the " " the review test expects.
		assertEquals("", ((JSONObject) patients.get(0)).get("investigatorCountry"));
		JSONObject patient = (JSONObject) patients.get(1);
		String[] cles = { "patientNumber", "lastName", "firstName", "dateOfBirth", "gender", "registrationDate",
				"investigatorName", "investigatorCenter", "investigatorNumCenter", "investigatorCountry" };
		// The expected values are the row's own fields, in column order.
		String[] attendu = deuxieme.split("#");
		for (int i = 0; i < cles.length; i++) {
			assertEquals(cles[i], attendu[i], patient.get(cles[i]));
		}
	}
}
