package com.dortavo.easyscore.client.model;

/**
 * Element type of a list PaperDefineAcivity declares and never fills; it holds nothing.
 */
public class BoxTopicsMessage {
}
