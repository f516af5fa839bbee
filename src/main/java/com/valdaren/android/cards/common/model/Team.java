/*
 * Groups players into a team and derives round figures by summing over those players: the score
 * from their currentRoundScore and the won cards from their wonCards. Every constructor or setter
 * that takes players links each player back through currentTeam. The game-long score is kept on
 * the team and zeroed by resetGameProperties. In the parcel form the players are stored as
 * references and read back in the same order.
 */
package com.valdaren.android.cards.common.model;

import java.util.LinkedList;
import java.util.List;

public class Team {
        private List<Player> players;
        public String name;

        public float score;

        public TeamType type;

        public void resetRoundProperties() {
        }

        public void resetGameProperties() {
                this.score = 0;
        }

        public void writeToParcel(GameParceler parceler) {
                parceler.writeString(this.name);
                parceler.writeFloat(this.score);
                parceler.writeTeamTypeReference(this.type);
                parceler.writePlayerReferences(this.players);
        }

        /**
         * Reads in the order writeToParcel writes, then re-links each restored player to this team
         * as the other constructors do.
         */
        public Team(GameParceler parceler) {
                this.name    = parceler.readString();
                this.score   = parceler.readFloat();
                this.type    = parceler.readTeamTypeReference();
                this.players = parceler.readPlayerReferences();

                for (Player player : this.players) {
                        player.currentTeam = this;
                }
        }

        public Team() {
                this.score = 0;
        }

        public Team(List<Player> players, String name) {
                this();

                this.players = players;
                this.name = name;

                for (Player player : players) {
                        player.currentTeam = this;
                }
        }

        /**
         * For example, players holding 12.5 and 7 points give 19.5.
         */
        public float getCurrentRoundScore() {
                float ret = 0;
                for (Player player : players) {
                        ret += player.currentRoundScore;
                }
                return ret;
        }

        /**
         * Builds a new list, so changing it leaves the players' wonCards untouched.
         */
        public List<Card> getCurrentRoundWonCards() {
                List<Card> ret = new LinkedList<Card>();

                for (Player player : players) {
                        ret.addAll(player.wonCards);
                }

                return ret;
        }

        public List<Player> getPlayers() {
                return players;
        }

        public void setPlayers(List<Player> players) {
                this.players = players;

                for (Player player: players) {
                    player.currentTeam = this;
                }
        }
}
