/*
 * Scans GameData.dayMissions and marks each pending mission (state 0) as reached (state 1) when
 * the GameData counter or flag chosen by its index meets that mission's threshold. Every change
 * writes the whole list back as a string under DAYMISSION, so the saved copy matches memory after
 * each mark. Missions already at state 1 are skipped, so repeated calls never mark them again.
 * Unknown indexes are ignored. Any exception, such as a missing key, is printed and ends the scan,
 * leaving later entries unchecked for this call.
 */
package com.galdalia.xiyou.stage;

import com.galdalia.xiyou.data.GameData;
import com.galdalia.xiyou.activity.GameActivity;
import org.json.JSONObject;

public final class MissionChecker
{
	/**
	 * Holds the entry currently being checked; it is reused on each loop pass.
	 */
	private JSONObject mission;
	private GameActivity activity;
	

	public MissionChecker(GameActivity activity)
	{
		this.activity = activity;
	}
	
public void checkMissions()
{
	try
	{
		for(int i = 0; i<GameData.dayMissions.length(); i++)
		{
			mission = GameData.dayMissions.getJSONObject(i);
			//0还未达到，1达到
			if (mission.getInt("state") == 0)
			{
				switch (mission.getInt("index"))
				{
				// Thresholds are inclusive: 101 needs mission101Count 3, 102 needs 30 dodges, 103
				// needs mission103Count 3000 and 104 needs distance 2000.
				case 101:
					if (GameData.mission101Count >= 3)
					{
						mission.put("state", 1);
						activity.putString("DAYMISSION", GameData.dayMissions.toString());
					}
					break;
				case 102:
					if (GameData.dodgeCount >= 30)
					{
						mission.put("state", 1);
						activity.putString("DAYMISSION", GameData.dayMissions.toString());
					}
					break;
				case 103:
					if (GameData.mission103Count >= 3000)
					{
						mission.put("state", 1);
						activity.putString("DAYMISSION", GameData.dayMissions.toString());
					}
					break;
				case 104:
					if (GameData.distance >= 2000)
					{
						mission.put("state", 1);
						activity.putString("DAYMISSION", GameData.dayMissions.toString());
					}
					break;
				case 105:
					// Missions 105, 106 and 107 each need one exact missionHero: 2, 1 and 0 in
					// turn.
					if (GameData.missionHero == 2)
					{
						mission.put("state", 1);
						activity.putString("DAYMISSION", GameData.dayMissions.toString());
					}
					break;
				case 106:
					if (GameData.missionHero == 1)
					{
						mission.put("state", 1);
						activity.putString("DAYMISSION", GameData.dayMissions.toString());
					}
					break;
				case 107:
					if (GameData.missionHero == 0)
					{
						mission.put("state", 1);
						activity.putString("DAYMISSION", GameData.dayMissions.toString());
					}
					break;
				// The 200 group needs its flag equal to 1 or its count above zero.
				case 201:
					if (GameData.mission201Flag == 1)
					{
						mission.put("state", 1);
						activity.putString("DAYMISSION", GameData.dayMissions.toString());
					}
					break;
				case 202:
					if (GameData.mission202Flag==1)
					{
						mission.put("state", 1);
						activity.putString("DAYMISSION", GameData.dayMissions.toString());
					}
					break;
				case 203:
					if (GameData.mission203Count>0)
					{
						mission.put("state", 1);
						activity.putString("DAYMISSION", GameData.dayMissions.toString());
					}
					break;
				case 204:
					if (GameData.mission204Count > 0)
					{
						mission.put("state", 1);
						activity.putString("DAYMISSION", GameData.dayMissions.toString());
					}
					break;
				case 205:
					if (GameData.mission205Flag == 1)
					{
						mission.put("state", 1);
						activity.putString("DAYMISSION", GameData.dayMissions.toString());
					}
					break;
				// The 300 group reads boolean flags, except 304, which needs a positive count.
				case 301:
					if (GameData.mission301Done)
					{
						mission.put("state", 1);
						activity.putString("DAYMISSION", GameData.dayMissions.toString());
					}
					break;
				case 302:
					if (GameData.mission302Done)
					{
						mission.put("state", 1);
						activity.putString("DAYMISSION", GameData.dayMissions.toString());
					}
					break;
				case 303:
					if (GameData.mission303Done)
					{
						mission.put("state", 1);
						activity.putString("DAYMISSION", GameData.dayMissions.toString());
					}
					break;	
				case 304:
					if (GameData.mission304Count>0)
					{
						mission.put("state", 1);
						activity.putString("DAYMISSION", GameData.dayMissions.toString());
					}
					break;					
				case 305:
					if (GameData.mission305Done)
					{
						mission.put("state", 1);
						activity.putString("DAYMISSION", GameData.dayMissions.toString());
					}
					break;
				default:
					break;
				}
			}
		}
	} catch (Exception e)
	{
		e.printStackTrace();
	}
	
}

}
