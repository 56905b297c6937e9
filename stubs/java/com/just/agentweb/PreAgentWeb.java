// Stand-in for AgentWeb (com.just.agentweb, not served on Maven Central): only the members this app calls.
package com.just.agentweb;

/** A created AgentWeb that has not loaded anything yet. */
public class PreAgentWeb {

    private final AgentWeb agentWeb;

    PreAgentWeb(AgentWeb agentWeb) {
        this.agentWeb = agentWeb;
    }

    public PreAgentWeb ready() {
        return this;
    }

    /** Loads url in the WebView (an empty url loads nothing). */
    public AgentWeb go(String url) {
        return agentWeb.go(url);
    }
}
