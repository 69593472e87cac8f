/*
 * Answers "question" events with recipe results. run deserializes the Question, and
 * translateToGetRequest tags its text with a Stanford maxent part-of-speech tagger loaded from the
 * data folder. It keeps up to four nouns as the search term and builds the search URL.
 * sendGetRequest fetches the JSON reply, translateToAIPDigest turns its "recipes" array into a
 * Digest of title, link and image items, and run sends that digest back to the sender unless no
 * recipe was found. Every failure is caught and logged in run, so a failed question gets no reply.
 */
package com.bosch.upa.examples.food2fork;

import com.bosch.upa.aip.Digest;
import com.bosch.upa.aip.DigestItem;
import com.bosch.upa.aip.Question;
import com.bosch.upa.examples.UhUbasics.ThreadProcessOneEvent;
import com.bosch.upa.uhu.api.UhuAPI;
import com.bosch.upa.uhu.api.addressing.ServiceEndPoint;
import com.bosch.upa.uhu.api.addressing.ServiceId;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import edu.stanford.nlp.tagger.maxent.MaxentTagger;
import edu.stanford.nlp.util.StringUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Event Processor
 * 
 */
public class Food2ForkEventProcessor extends ThreadProcessOneEvent {

	private static Logger LOG = Logger.getLogger(Food2ForkEventProcessor.class);

	private final String USER_AGENT = "Mozilla/5.0";
	/**
	 * Replaced with a newly loaded tagger on every question by translateToGetRequest.
	 */
	MaxentTagger tagger;//Natural language precessor
	private String dataPath;

	Food2ForkEventProcessor(UhuAPI uhu, ServiceId myId, String topic, String event, ServiceEndPoint sender, String dataPath) {
		super(uhu, myId, topic, event, sender);
		this.dataPath = dataPath;
	}

	public void run() {

		try {
			// Events on other topics are logged and get no reply.
			if (topic.equals("question")) {
				Question request = Question.deserialize(event, Question.class);

				LOG.info("Received question: <" + request.getQuestion() + ">");
				String searchQuery = request.getQuestion();
				System.out.println("Query term: " + searchQuery);

				// prepare http get url
				String url = translateToGetRequest(request);
				// send request and get json
				String json = sendGetRequest(url);
				System.out.println("This is digest json: " + json);
				Digest<DigestItem> digest = translateToAIPDigest(json, request);

				System.out.println("About to send out digest message" + digest);

				LOG.info("Sending digest: <" + digest + ">");

				// translateToAIPDigest marks a digest with zero recipes as "empty", and such a
				// digest is not sent.
				if (!digest.getSubTopic().equals("empty")) {
					digest.setSubTopic("Food2Fork answers");
					UhU.sendEvent(myId, sender, digest);
				}

			} else {
				LOG.error("Received event on unknown topic: " + topic);
			}

		} catch (InterruptedException e) {
			LOG.info("Interrupted exception occured: " + e.getMessage());

		} catch (Exception e) {
			// Network, JSON, model-loading and deserialization errors all end here; they are
			// logged and the sender gets no answer.
			LOG.info("Some Exception occured ", e);

		}

	}

	/**
	 * Returns the whole response body as one string; lines are joined without their line breaks.
	 */
	public String sendGetRequest(String url) throws Exception {

	
		URL obj = new URL(url);
		HttpURLConnection con = (HttpURLConnection) obj.openConnection();

		// optional default is GET
		con.setRequestMethod("GET");

		// add request header
		con.setRequestProperty("User-Agent", USER_AGENT);

		
		// getInputStream throws an IOException for an error status such as 404, and run catches
		// it.
		BufferedReader in = new BufferedReader(new InputStreamReader(con.getInputStream()));
		String inputLine;
		StringBuffer response = new StringBuffer();

		try {
			while ((inputLine = in.readLine()) != null) {
				response.append(inputLine);
			}
		} finally {
			// The reader is closed even when a read fails partway.
			in.close();
		}

		return response.toString();
	}

	/**
	 * The JSON must be an object holding a "recipes" array, and each recipe must carry title,
	 * source_url and image_url strings. Each recipe becomes one DigestItem, kept in the array's
	 * order.
	 */
	public Digest<DigestItem> translateToAIPDigest(String json, Question question) {
		Digest<DigestItem> digest = new Digest<DigestItem>();
		List<DigestItem> summaries = new ArrayList<>();
		DigestItem item =null;

		JsonObject jsonObj = new JsonParser().parse(json).getAsJsonObject();
		JsonArray recipes = jsonObj.getAsJsonArray("recipes");

		JsonObject recipe = null;
		JsonElement title = null;
		JsonElement sourceUrl = null;
		JsonElement imageUrl = null;

		for (int i = 0; i < recipes.size(); i++) {
			item = new DigestItem();
			recipe = recipes.get(i).getAsJsonObject();
			System.out.println("The recipe json is: " + recipe);

			title = recipe.get("title");
			item.setTitle(title.getAsString());
			sourceUrl = recipe.get("source_url");
			item.setLink(sourceUrl.getAsString());
			imageUrl = recipe.get("image_url");
			item.setImage(imageUrl.getAsString());

			summaries.add(item);

		}
		digest.setSummaries(summaries);

		digest.setSubTopic("Food2Fork answers");

		// With no recipes, the subtopic "empty" tells run not to send anything.
		if (recipes.size()==0)
		{
            digest.setSubTopic("empty");
		}
		System.out.println("The digest subtopic is:"+digest.getSubTopic());

		return digest;

	}

	/**
	 * Builds the search URL from the first nouns of the question text.
	 */
	public String translateToGetRequest(Question question) throws ClassNotFoundException, IOException {
		String searchTerm = question.getQuestion();
		
		// The model is loaded from dataPath on every question.
		// the served model writes word_TAG; extractNouns reads word/TAG as the wsj-0-18 model wrote it
		String model = dataPath+File.separator+"taggers/left3words-wsj-0-18.tagger";
		tagger = new MaxentTagger(model, StringUtils.argsToProperties("-model", model, "-tagSeparator", "/"));
		
		// The tagged text is space-separated word/TAG tokens, the form extractNouns splits on.
		String tagged = tagger.tagString(searchTerm);
		String [] keywords = extractNouns(tagged);
		
		int N=keywords.length;
		
		// With no nouns the term stays a single space, which becomes "%20" in the URL.
		String queryStr= " ";
		
		// Each later check overwrites the earlier result, so the term holds the first min(N, 4)
		// nouns. For example, N = 2 gives "pasta chicken", and N = 6 keeps only the first four.
		if(N==1)
		{
         queryStr= keywords[0];
		}
		if (N>=2)
		{
         queryStr = keywords[0]+" "+keywords[1]; 
		}
		if(N>=3)
		{
         queryStr= keywords[0]+" "+keywords[1]+" "+keywords[2];
		}
		if(N>=4)
		{
         queryStr= keywords[0]+" "+keywords[1]+" "+keywords[2]+" "+keywords[3];		
		}
		//Special case: queries about "bed" are replaced by "assemble"
		if(queryStr.contains("bed"))
		{
		queryStr="assemble";
		}
		
		System.out.println("NLP precossed Querey string is: " + queryStr);
		
		// -Dfood2fork.url sets the recipe API's address, this machine's stand-in by default
		String baseUrl = System.getProperty("food2fork.url", "http://localhost:8085") + "/api/search?key=YOUR_API_KEY&q=";
		// Only spaces are encoded. extractNouns has already removed every character other than
		// letters and digits.
		String url = baseUrl + queryStr.replace(" ", "%20");
		 
		
		
		
		
		

		return url;
	}
	/**
	 * Splits on noun tags NN, NNS, NNP and NNPS and keeps the last word of each piece before a
	 * noun tag. "I/PRP want/VBP pasta/NN with/IN chicken/NNS ?/." gives ["pasta", "chicken"].
	 */
	public static String[] extractNouns(String sentenceWithTags){

		// The piece after the last noun tag holds no noun.
		String[] pieces = sentenceWithTags.split("/NN\\w?\\w?\\b", -1);
		// split with limit -1 keeps the trailing piece even when it is empty, so dropping the last
		// piece always removes the text after the final noun tag. Input with no noun tag yields
		// one piece and therefore no nouns.
		String[] nouns = Arrays.copyOf(pieces, pieces.length - 1);
		// Each piece ends with the word just before a noun tag: the text after the last space is
		// kept and stripped to letters and digits, so " with/IN chicken" becomes "chicken".
		for (int index = 0; index < nouns.length; index++)
			nouns[index] = nouns[index].substring(nouns[index].lastIndexOf(" ") + 1).replaceAll("[^\\p{L}\\p{Nd}]", "");
		return nouns;
	}
}
