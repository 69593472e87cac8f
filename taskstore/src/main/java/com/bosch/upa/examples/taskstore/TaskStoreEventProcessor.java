package com.bosch.upa.examples.taskstore;

import com.bosch.upa.aip.Answer;
import com.bosch.upa.aip.Question;
import com.bosch.upa.examples.UhUbasics.ThreadProcessOneEvent;
import com.bosch.upa.uhu.api.UhuAPI;
import com.bosch.upa.uhu.api.addressing.ServiceEndPoint;
import com.bosch.upa.uhu.api.addressing.ServiceId;

import edu.stanford.nlp.tagger.maxent.MaxentTagger;
import edu.stanford.nlp.util.StringUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.log4j.Logger;

/**
 * 
 * The TaskStoreEventProcessor.java - Processes and Answers received Events.
 * 
 *
 */
public class TaskStoreEventProcessor extends ThreadProcessOneEvent {
    private static Logger LOG = Logger.getLogger(TaskStoreEventProcessor.class);
    
    MaxentTagger tagger;
    private String dataPath;
    
    TaskStoreEventProcessor(UhuAPI uhu, ServiceId myId, String topic, String event, ServiceEndPoint sender, String dataPath) {
        super(uhu, myId, topic, event, sender);
        this.dataPath = dataPath;
    }
    

    public void run() {
    	
        // This throws outside the try below, so it is neither logged there nor answered.
        if (dataPath == null) {
            throw new RuntimeException("Data path is null; Aborting.");
        }
        
        try {
            // Check the topic and react appropriately
            if(topic.equals("question")){
            	// Extract the question from the received 'event' & store into 'request'
            	Question request = Question.deserialize(event, Question.class);
            	LOG.info("Received question: <"+request.getQuestion()+">");
            	String input = request.getQuestion();
            	String query = "";
            	System.out.println("Query term: " + input);
            	
            	query = findBlueprintfiles(input);
            	System.out.println("Search results: " + query);
            	
            	// Package the answer inside an ArrayList of type String
            	ArrayList <String> answerData = new ArrayList <String>();
            	// The single element is the joined file names, or null when the blueprint
            	// directory is missing.
            	answerData.add(0,query);
            	
            	// Create an 'Answer' class object
            	Answer <String> answer = new Answer <String> ();

            	// Set the answers
            	answer.setAnswers(answerData);
            	
            	// Set the sub-topic of this answer
            	answer.setSubTopic("how2doAnswers");

                // Send out a event
                LOG.info("Sending answer: <"+answer+">");
                UhU.sendEvent(myId, sender, answer);
            }else{
                LOG.error("Received event on unknown topic: "+topic);
            }
        } catch(InterruptedException e) {
            LOG.error("InterruptedException occured: "+e.getMessage());
        } catch(Exception ex){
        	LOG.info("Some Exception occured: ", ex);
        }
    }
    
    /**
     * Returns the names of blueprint files containing any noun of searchTerm, each preceded by a
     * newline; empty when nothing matches, null when the directory is absent.
     */
    public String findBlueprintfiles(String searchTerm) throws Exception, IOException {
    	String[] keywords = null;
    	String resultOut = " ";
    	String tagged = null;
    	ArrayList <String> list = null;
    	ArrayList finalList = new ArrayList();
    	
    	File dir = new File (dataPath + File.separator + "/blueprints");
    	
    	if(dir.exists()){
    		list = new ArrayList <String> ();
    		// the served model writes word_TAG; extractNouns reads word/TAG as the wsj-0-18 model wrote it
    		String model = dataPath + File.separator + "taggers/left3words-wsj-0-18.tagger";
    		tagger = new MaxentTagger (model, StringUtils.argsToProperties("-model", model, "-tagSeparator", "/"));
    		tagged = tagger.tagString(searchTerm);

    		// Extract the nouns from the returned value
    		keywords = extractNouns(tagged);

    		// Next, we have to iterate on the keywords to check if any is matching the content of the blueprint
    		int N = keywords.length;
    		// With no noun tag, split yields one piece holding the whole sentence and N-1 is zero,
    		// so nothing is searched.
    		for (int j = 0; j < N-1; j++) {
    			System.out.println("Keyword: " + keywords[j] + "\n");
    			list = searchBlueprints(dir, keywords[j]);
    			finalList.addAll(list);
    			list.clear();
    		}
    		
    		//Remove duplicate entries
    		Set setItems = new LinkedHashSet(finalList);
    		finalList.clear();
    		finalList.addAll(setItems);

    		// Join the list into one string
    		String joined = "";
    		for (int i = 0; i < finalList.size(); i++) {
    			joined = joined + "\n" + finalList.get(i);
    		}
    		
    		resultOut = joined;
    	}
    	else
    	{
    		LOG.error("\n Directory doesn't exist: " + dir);
    		resultOut = null;
    	}
    	
		return resultOut;
    	
    }

	/**
	 * The term is compiled as a regex; keywords from extractNouns hold only letters and digits, so
	 * they match literally.
	 */
	public static ArrayList searchBlueprints(File dir, String searchTerm) {

		// Compile the pattern
		Pattern p = Pattern.compile(searchTerm);

		ArrayList<String> list = new ArrayList<String>();

		// Iterate over the blueprints and find the search query in blueprint
		for (File f : dir.listFiles()) {
			// Subdirectories are not searched; a file that fails to open or read is logged and
			// left out.
			if (f.isFile()) {
				try {

					// Read the file contents and store it into 'data'
					FileInputStream fis = new FileInputStream(f);
					try {
						byte[] data = new byte[fis.available()];
						fis.read(data);

						// Convert it to a String
						String text = new String(data);

						// Find if the current search query matches/exists in the text
						Matcher m = p.matcher(text);
						if (m.find()) {
							list.add(f.getName());		        			        			        
						}
					} finally {
						// Close the file
						fis.close();
					}
				} catch (Exception e) {
					LOG.info("\n\t Error processing file :: " + f.getName());
					LOG.info("Exception occured: ", e);
				}
			}
		}
		return list;
	}
	
	public static String [] extractNouns(String sentenceWithTags) {
		// Splits after each noun tag (NN, NNS, NNP, NNPS): "the/DT pump/NN leaks/VBZ ./." gives
		// "the/DT pump" and " leaks/VBZ ./.".
		String [] nouns = sentenceWithTags.split("/NN\\w?\\w?\\b");

		for(int index=0 ;index<nouns.length; index++){
			//Find index of the space char - in reverse & add +1 to extract only the word till that space
			nouns[index] = nouns[index].substring(nouns[index].lastIndexOf(" ")+1);
			// Only letters and digits survive, so " leaks/VBZ ./." above ends as "".
			nouns[index] = nouns[index].replaceAll("[^\\p{L}\\p{Nd}]", "");
		}		
		return nouns;
	}
	
	
}
