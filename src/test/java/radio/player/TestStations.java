package radio.player;

import com.garrorel.radioapp.db.AppDatabase;
import com.garrorel.radioapp.db.Station;

import radio.stations.StationRepository;

/** Stations and history for the tests, through the station repository and the database. */
final class TestStations {
    static long add(String url) {
        Station station = new Station();
        station.setName("Station");
        station.setStreams(url);
        return StationRepository.addStation(station);
    }

    static boolean isFavorite(long id) {
        return StationRepository.getStation(id).isFavorite();
    }

    static String lastHistoryTrack() {
        return AppDatabase.instance.historyDao().getLast().getTrack();
    }
}
