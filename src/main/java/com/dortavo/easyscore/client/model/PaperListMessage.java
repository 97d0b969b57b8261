/*
 * Wraps a list of PaperInfo entries under result, storing the list by reference rather than
 * copying it.
 */
package com.dortavo.easyscore.client.model;

import java.util.List;

public class PaperListMessage {
	private List<PaperInfo> result;

	public List<PaperInfo> getResult() {
		return result;
	}

	public void setResult(List<PaperInfo> result) {
		this.result = result;
	}

	
}
