// Stand-in for the Kuaishou TurboAgent's OAID listener (com.kwai.monitor.log).
package com.kwai.monitor.log;

public interface OAIDListener {
    void OnOAIDValid(String oaid);
}
