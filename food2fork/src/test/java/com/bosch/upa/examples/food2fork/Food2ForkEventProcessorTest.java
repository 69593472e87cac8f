/*
 * Unit checks of Food2ForkEventProcessor that need no running service: noun extraction from
 * part-of-speech-tagged text, and turning a recipe search answer into a digest.
 */
package com.bosch.upa.examples.food2fork;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.bosch.upa.aip.Digest;
import com.bosch.upa.aip.DigestItem;

import org.junit.Test;

public class Food2ForkEventProcessorTest {

	@Test
	public void nounsAreTakenFromTaggedText() {
		// Of the tagged words only pasta/NN and chicken/NNS are expected, in their order and
		// without their tags.
		assertArrayEquals(new String[] { "pasta", "chicken" },
				Food2ForkEventProcessor.extractNouns("I/PRP want/VBP pasta/NN with/IN chicken/NNS ,/, please/UH "));
	}

	@Test
	public void recipesBecomeDigestItemsAndNoRecipeMarksEmpty() {
		Food2ForkEventProcessor p = new Food2ForkEventProcessor(null, null, "none", null, null, "data");
		Digest<DigestItem> d = p.translateToAIPDigest(
				"{\"recipes\":[{\"title\":\"Rice\",\"source_url\":\"s\",\"image_url\":\"i\"}]}", null);
		assertEquals("Rice", d.getSummaries().get(0).getTitle());
		assertEquals("Food2Fork answers", d.getSubTopic());
		// An answer whose recipes array has no entries is expected to get the subtopic empty.
		assertEquals("empty", p.translateToAIPDigest("{\"recipes\":[]}", null).getSubTopic());
	}
}
