package com.brirador.wygljava.activity.equip;

import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.application.ServerOverride;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Date;

import standin.StandInServer;

/** The stand-in server on the equipment data (src/test/resources/standin/equip.json, its tasks dated today), set as the run setting. */
final class EquipStandIn {
    private EquipStandIn() {
    }

    static StandInServer start() throws Exception {
        String json = new String(Files.readAllBytes(Paths.get("src/test/resources/standin/equip.json")), StandardCharsets.UTF_8)
                .replace("TODAY", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
        StandInServer server = StandInServer.start(json, 0);
        System.setProperty(ServerOverride.PROPERTY, server.setting());
        // the address PinKongSDK.initLogin gives the module (serverType 2)
        LocalStoreSingleton.ServerUrl = "http://prod-server.example/appserver/appserver.aspx";
        return server;
    }
}
